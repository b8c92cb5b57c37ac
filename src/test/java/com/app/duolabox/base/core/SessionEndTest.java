/*
 * Checks how request results end or keep the login session. ApiClient is pointed at a local
 * MockWebServer, a token t1 is saved in the account preferences and the order-changed flag is
 * raised before each test; code 4001 must clear the token, reset that flag and start the login
 * screen, while other codes and failed requests only toast. The fragment and RxBus cases run on
 * the BaseScreensTest screens instead of OrderDetailActivity.
 */
package com.app.duolabox.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.duolabox.Await;
import com.app.duolabox.R;
import com.app.duolabox.api.ApiClient;
import com.app.duolabox.event.OrderEventHelper;
import com.app.duolabox.event.RefreshOrderEvent;
import com.app.duolabox.event.RxBus;
import com.app.duolabox.navigation.LoginNavigator;
import com.app.duolabox.ui.order.OrderDetailActivity;
import com.app.duolabox.utils.AccountUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {
    private final MockWebServer server = new MockWebServer();
    private SharedPreferences account;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        // ApiClient has to target the server before any screen is built, so this happens first.
        ApiClient.init(server.url("/").toString());
        account = RuntimeEnvironment.getApplication().getSharedPreferences(AccountUtils.PREFERENCES, Context.MODE_PRIVATE);
        // The saved token marks a signed-in user; the 4001 tests expect it to be removed.
        account.edit().putString("token", "t1").commit();
        // Raising the order-changed flag lets the 4001 tests see a session end reset it.
        OrderEventHelper.notifyOrderChanged();
    }

    @After
    public void tearDown() throws Exception {
        // Every test assigns controller; closing it tears the screen down before the server stops.
        controller.close();
        server.shutdown();
    }

    private void openOrderAnswered(String answer) {
        // The answer is queued before setup, and each test relies on the detail screen sending its
        // request during setup.
        server.enqueue(new MockResponse().setBody(answer));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", "A0");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
    }

    private static Intent nextStarted() {
        // Each call takes the next recorded started activity off the queue, or null when none was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void code4001InAnActivityEndsTheSessionWithoutAToast() throws Exception {
        openOrderAnswered("{\"code\":4001,\"msg\":\"登录已过期\"}");
        // The response arrives on a background request and is delivered through the main looper,
        // so the test polls until the token is gone.
        Await.until(() -> !account.contains("token"));
        assertFalse(OrderEventHelper.isOrderChanged());
        assertEquals(LoginNavigator.LOGIN, nextStarted().getComponent().getClassName());
        // From an activity, a 4001 ends the session with no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherCodeOnlyToastsItsMessage() throws Exception {
        openOrderAnswered("{\"code\":500,\"msg\":\"服务器繁忙\"}");
        Await.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account.contains("token"));
        // A code other than 4001 leaves the token in place and opens no screen.
        assertNull(nextStarted());
    }

    @Test
    public void aFailedRequestToastsAndClosesTheLoadingDialog() throws Exception {
        // A 502 status is a failed request rather than an answer carrying a code, so the toast is
        // the generic 网络请求失败.
        server.enqueue(new MockResponse().setResponseCode(502));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", "A0");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        Await.until(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog was created for the request and must be dismissed once it fails.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void code4001InAFragmentToastsFirst() {
        controller = Robolectric.buildActivity(BaseScreensTest.ScreenActivity.class).setup();
        BaseScreensTest.ScreenActivity activity = (BaseScreensTest.ScreenActivity) controller.get();
        BaseScreensTest.ScreenFragment fragment = new BaseScreensTest.ScreenFragment();
        activity.switchTo(fragment);
        // onRequestError is called directly, without the network; in a fragment the 4001 message
        // is toasted before the session ends, unlike in an activity.
        fragment.onRequestError(4001, "登录已过期");
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(account.contains("token"));
        assertFalse(OrderEventHelper.isOrderChanged());
        assertEquals(LoginNavigator.LOGIN, nextStarted().getComponent().getClassName());
    }

    @Test
    public void skipLoginEventOpensLogin() {
        controller = Robolectric.buildActivity(BaseScreensTest.ScreenActivity.class).setup();
        // A REFRESH_ORDER event opens nothing; only SKIP_LOGIN, posted while a base activity is
        // alive, clears the token and opens login.
        RxBus.getInstance().post(new RefreshOrderEvent(RefreshOrderEvent.REFRESH_ORDER));
        assertNull(nextStarted());
        RxBus.getInstance().post(new RefreshOrderEvent(RefreshOrderEvent.SKIP_LOGIN));
        assertFalse(account.contains("token"));
        assertEquals(LoginNavigator.LOGIN, nextStarted().getComponent().getClassName());
    }
}
