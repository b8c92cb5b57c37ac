/*
 * Drives the order detail screen under Robolectric against a local HTTP backend that is loaded
 * fresh from orders.json before every test and stopped after it. Each test opens the screen for
 * one fixture order through open(), which waits for the content to appear. It then reads the views
 * the activity exposes, clicks bottom buttons through click(), and checks the intents, toasts and
 * dialogs that follow. Where a button changes the order, the test also reads the backend's copy of
 * the order through getOrder. The fixture orders are A0 (unpaid), A1 (awaiting receipt, with
 * shipping data), A2 (completed), A3 (closed) and A4 (awaiting receipt, with no express number).
 */
package com.app.duolabox.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;



import com.app.duolabox.Await;
import com.app.duolabox.R;
import com.app.duolabox.api.ApiClient;
import com.app.duolabox.bean.BuyInfoBean;
import com.app.duolabox.bean.ConfirmGoodsBean;
import com.app.duolabox.bean.LogisticsBean;
import com.app.duolabox.navigation.LoginNavigator;

import java.nio.file.Paths;
import java.time.Duration;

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

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * A new server per test means status changes and deletions made by one test never reach
     * another.
     */
    private BackendServer backend;
    private ActivityController<OrderDetailActivity> controller;
    private OrderDetailActivity activity;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and getPort() reports the one actually bound.
        backend = new BackendServer(0, Paths.get("src/test/resources/orders.json"));
        // setup() in open() starts the screen's requests, so the address has to be in place before
        // any activity is built.
        ApiClient.init("http://localhost:" + backend.getPort() + "/");
    }

    @After
    public void stopBackend() {
        // Closes the activity before the server goes away, so no request of a live screen outlives
        // the backend.
        controller.close();
        backend.stop();
    }

    private OrderDetailActivity open(String orderNo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", orderNo);
        // setup() runs create, start and resume at once, but the order arrives asynchronously,
        // hence the wait below.
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        activity = controller.get();
        // The content stays GONE until the order detail has loaded; on an error it never shows
        // (see the unknown-order test), so open() only suits orders that exist.
        Await.until(() -> activity.mLlContent.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static Intent nextStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand out the intent it found; getNextStartedActivity
        // removes that intent from the queue, so calling it a second time would miss it.
        Intent[] started = new Intent[1];
        Await.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks a bottom button once the click filter's interval has passed. */
    private static void click(View button) {
        // Advancing the main looper's clock lets the click filter's interval pass and runs any
        // tasks already posted; performClick is true only when a listener is set, so the assert
        // also proves the button is wired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.performClick());
    }

    private String buttons() {
        StringBuilder texts = new StringBuilder();
        // Visible buttons in order one, two, three, e.g. "[取消订单][立即付款]" for A0, where button one
        // is hidden, two cancels and three pays.
        for (View button : new View[]{activity.mSbOne, activity.mSbTwo, activity.mSbThree}) {
            if (button.getVisibility() == View.VISIBLE) {
                texts.append('[').append(text(button)).append(']');
            }
        }
        return texts.toString();
    }

    @Test
    public void showsAnUnpaidOrder() throws Exception {
        open("A0");
        assertEquals("等待付款", text(activity.mTvOrderStatus));
        assertEquals("张三 138****5678", text(activity.mTvReceiverName));
        // Index 2 of the relative compound drawables is the end drawable: set for A0's receiver
        // and null for A2's.
        assertNotNull(activity.mTvReceiverName.getCompoundDrawablesRelative()[2]);
        assertEquals("地址：广东省深圳市南山区科技园1号", text(activity.mTvReceiverAddress));
        assertEquals("保温杯", text(activity.mGlGoods.findViewById(R.id.tv_name)));
        assertEquals("x2", text(activity.mGlGoods.findViewById(R.id.tv_number)));
        assertEquals(View.VISIBLE, activity.mLlOrderPrice.getVisibility());
        // The total is shown as ¥199.5, with no padding to two decimals.
        assertEquals("¥199.5", text(activity.mTvOrderPrice));
        assertEquals(View.GONE, activity.mLlLogistics.getVisibility());
        assertEquals(View.VISIBLE, activity.mLlBottomButton.getVisibility());
        assertEquals("[取消订单][立即付款]", buttons());
        // Three info rows for an unpaid order, against five for a completed one and four for a
        // closed one.
        assertEquals(3, activity.mRvOrderInfo.getAdapter().getItemCount());
    }

    @Test
    public void infoRowsAndButtonsFollowTheStatus() throws Exception {
        open("A2");
        assertEquals("交易完成", text(activity.mTvOrderStatus));
        assertEquals("[删除订单][申请售后][再次购买]", buttons());
        assertNull(activity.mTvReceiverName.getCompoundDrawablesRelative()[2]);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null; 2000 px is tall enough for all five
        // rows.
        activity.mRvOrderInfo.measure(0, 0);
        activity.mRvOrderInfo.layout(0, 0, 1000, 2000);
        assertEquals(5, activity.mRvOrderInfo.getAdapter().getItemCount());
        View payType = activity.mRvOrderInfo.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("支付方式：", text(payType.findViewById(R.id.tv_info_title)));
        assertEquals("支付宝", text(payType.findViewById(R.id.tv_info_content)));
        // Closed here because open() is about to replace controller, and @After closes only the
        // last one.
        controller.close();

        open("A3");
        assertEquals("交易关闭", text(activity.mTvOrderStatus));
        assertEquals("[删除订单]", buttons());
        assertEquals(4, activity.mRvOrderInfo.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.mLlOrderPrice.getVisibility());
    }

    @Test
    public void showsLogisticsAndOpensThem() throws Exception {
        open("A1");
        assertEquals("等待收货", text(activity.mTvOrderStatus));
        assertEquals("[查看物流][确认收货]", buttons());
        // The shipping data comes from a second request keyed by the order's express number after
        // the content shows, so the test waits again for the carrier name.
        Await.until(() -> "顺丰速运".equals(text(activity.mTvOtherInfo)));
        assertEquals(View.VISIBLE, activity.mLlLogistics.getVisibility());
        assertEquals("已到达深圳南山营业点", text(activity.mTvLogisticsTitle));
        assertEquals("2026-12-03 08:00:00", text(activity.mTvLogisticsDate));

        // The logistics row is clicked without idling the looper, unlike the bottom buttons.
        assertTrue(activity.mLlLogistics.performClick());
        Intent logistics = nextStarted();
        assertEquals(LoginNavigator.LOGISTICS, logistics.getComponent().getClassName());
        assertEquals("SF1001", logistics.getStringExtra("expressNo"));
        // Two entries in A1's shipping data are passed through whole, not just the one shown.
        assertEquals(2, ((LogisticsBean) logistics.getSerializableExtra("logistics")).getData().size());

        // For A1, button two is view logistics, and it opens the same screen.
        click(activity.mSbTwo);
        assertEquals(LoginNavigator.LOGISTICS, nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAnExpressNumberViewingLogisticsToasts() throws Exception {
        // A4 has status 1 (confirming receipt later moves it to 2, which the backend allows only
        // from 1) but no express number, so the logistics row stays hidden.
        open("A4");
        assertEquals(View.GONE, activity.mLlLogistics.getVisibility());
        click(activity.mSbTwo);
        assertEquals("暂无物流信息，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Nothing was started: the toast replaces the logistics screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payOpensThePayScreenWithTheBackendsPayInfo() throws Exception {
        open("A0");
        click(activity.mSbThree);
        Intent buy = nextStarted();
        assertEquals(LoginNavigator.BUY, buy.getComponent().getClassName());
        BuyInfoBean info = (BuyInfoBean) buy.getSerializableExtra("buyInfo");
        assertEquals("A0", info.getOrderNo());
        assertEquals(199.5, info.getPrice(), 0);
        // The backend gives the unit amount times the number: A0 has x2 goods, so a total of 10
        // means 5 each.
        assertEquals(10, info.getDuoLaTreasure(), 0);
    }

    @Test
    public void cancelAndConfirmReceiptChangeTheOrderAfterTheDialogsConfirm() throws Exception {
        open("A0");
        click(activity.mSbTwo);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Dismisses the dialog without confirming, so the order must stay unpaid.
        asked.findViewById(R.id.tv_cancel).performClick();
        assertFalse(asked.isShowing());
        // An absence can't be awaited, so a short sleep gives any wrongly sent status request time
        // to reach the backend before the check.
        Thread.sleep(300);
        assertEquals(0, backend.getOrder("A0").get("orderStatus").getAsInt());

        click(activity.mSbTwo);
        assertEquals("是否取消该订单？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> "交易关闭".equals(text(activity.mTvOrderStatus)));
        // The backend accepts 0 to 3 only for cancelling, and the screen shows the closed status
        // only after that answer.
        assertEquals(3, backend.getOrder("A0").get("orderStatus").getAsInt());
        controller.close();

        open("A4");
        // For A4, button three confirms receipt, which moves status 1 to 2.
        click(activity.mSbThree);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> "交易完成".equals(text(activity.mTvOrderStatus)));
        assertEquals(2, backend.getOrder("A4").get("orderStatus").getAsInt());
    }

    @Test
    public void deleteRemovesTheOrderToastsAndCloses() throws Exception {
        open("A3");
        // A3 is closed, so button one (delete) is its only visible button.
        click(activity.mSbOne);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> activity.isFinishing());
        assertTrue(ShadowToast.showedToast("订单删除成功"));
        // A delete (status 4) removes the order from the backend entirely, so getOrder gives null.
        assertNull(backend.getOrder("A3"));
    }

    @Test
    public void buyAgainAndAfterSaleOpenTheirScreens() throws Exception {
        open("A2");
        click(activity.mSbThree);
        Intent again = nextStarted();
        assertEquals(LoginNavigator.BUY_AGAIN, again.getComponent().getClassName());
        // 71 is the spec id of A2's confirmGoods in orders.json, carried into the buy-again
        // intent.
        assertEquals(71, ((ConfirmGoodsBean) again.getSerializableExtra("confirmGoods")).getSpecId());

        click(activity.mSbTwo);
        Intent afterSale = nextStarted();
        assertEquals(LoginNavigator.APPLY_AFTER_SALE, afterSale.getComponent().getClassName());
        assertEquals("A2", afterSale.getStringExtra("orderNo"));
    }

    @Test
    public void anUnknownOrderToastsTheBackendsMessage() throws Exception {
        // Built by hand, since open() would wait forever for content that never appears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", "missing");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        activity = controller.get();
        // The backend answers an unknown number with code 4004 and this message, which the screen
        // shows as a toast.
        Await.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.mLlContent.getVisibility());
        // The screen stays open on the error rather than finishing.
        assertFalse(activity.isFinishing());
    }
}
