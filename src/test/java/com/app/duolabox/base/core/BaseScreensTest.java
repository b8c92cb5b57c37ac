/*
 * Drives the base activity, base fragment, lazy fragment and delegate adapter through Robolectric
 * to pin their lifecycle contract: the presenter is bound to its view on create and unbound on
 * destroy, ActivityStack tracks live activities, fragments are switched by hide and show, and
 * initView waits until a lazy fragment is visible. ScreenActivity, ScreenFragment and
 * CountingLazyFragment are minimal subclasses that only count the hook calls the tests check;
 * SessionEndTest reuses the first two.
 */
package com.app.duolabox.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.app.duolabox.R;
import com.app.duolabox.utils.ActivityStack;
import com.app.duolabox.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Smallest concrete BaseActivity: a plain BasePresenter, item_order_info as its layout and a
     * counter of initView calls.
     */
    public static class ScreenActivity extends BaseActivity<BasePresenter<BaseView>> {
        int initViewCalls;

        @Override
        public BasePresenter<BaseView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public void initView(Bundle bundle) {
            initViewCalls++;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_order_info;
        }

        /**
         * Runs the transaction switchFragment queued, so the next assertion sees the switched
         * state at once.
         */
        void switchTo(ScreenFragment fragment) {
            switchFragment(android.R.id.content, fragment);
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * lazy is returned from isLazyLoadEnabled so one class covers both the lazy and the eager
     * path; the public no-argument constructor is lazy, and fragments need such a constructor to
     * be recreated.
     */
    public static class ScreenFragment extends BaseFragment<BasePresenter<BaseView>> {
        final boolean lazy;
        int initDataCalls;
        int initViewCalls;

        public ScreenFragment() {
            this(true);
        }

        ScreenFragment(boolean lazy) {
            this.lazy = lazy;
        }

        @Override
        protected boolean isLazyLoadEnabled() {
            return lazy;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_order_info;
        }

        @Override
        public BasePresenter<BaseView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public void initView() {
            initViewCalls++;
        }

        @Override
        public void initData() {
            initDataCalls++;
        }
    }

    /**
     * Returns a bare View so LazyFragment gets a view without any layout; loads counts loadData
     * calls.
     */
    public static class CountingLazyFragment extends LazyFragment {
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        protected void loadData() {
            loads++;
        }
    }

    @Test
    public void activitySetsUpItsScreenAndTearsItDown() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        // setup runs the activity through create, start and resume; by then the presenter holds
        // this activity as its view and initView has run exactly once.
        assertSame(activity, activity.presenter.view);
        assertEquals(1, activity.initViewCalls);
        // The base activity colours the status and navigation bars from the status_bar and
        // navigation_bar colour resources.
        assertEquals(ContextCompat.getColor(activity, R.color.status_bar), activity.getWindow().getStatusBarColor());
        assertEquals(ContextCompat.getColor(activity, R.color.navigation_bar), activity.getWindow().getNavigationBarColor());

        // The loading dialog shows the given message in tv_message, and dismissLoading hides that
        // same dialog instance.
        activity.showLoadingWithMessage("请稍候");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("请稍候", ((TextView) loading.findViewById(R.id.tv_message)).getText().toString());
        activity.dismissLoading();
        assertFalse(loading.isShowing());

        // Raising the application-wide font scale to 1.5 must not reach the activity, whose own
        // resources stay at scale 1.0.
        Resources resources = activity.getApplicationContext().getResources();
        Configuration large = new Configuration(resources.getConfiguration());
        large.fontScale = 1.5f;
        resources.updateConfiguration(large, resources.getDisplayMetrics());
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0);

        View bar = new View(activity);
        bar.setPadding(1, 2, 3, 4);
        bar.layout(10, 20, 500, 100);
        // Applied twice to check it does not stack: the top padding equals one status bar height
        // and the other three paddings keep their values.
        activity.applyStatusBarPadding(bar);
        activity.applyStatusBarPadding(bar);
        assertEquals(1, bar.getPaddingLeft());
        assertEquals(ScreenUtils.getStatusBarHeight(activity), bar.getPaddingTop());
        assertEquals(3, bar.getPaddingRight());
        assertEquals(4, bar.getPaddingBottom());

        // finish alone removes the activity from ActivityStack, before destroy runs.
        assertTrue(ActivityStack.contains(activity));
        activity.finish();
        assertFalse(ActivityStack.contains(activity));
        // The presenter is kept before destroy so the test can check afterwards that destroy
        // cleared its view reference.
        BasePresenter<BaseView> presenter = activity.presenter;
        controller.destroy();
        assertNull(presenter.view);
    }

    @Test
    public void fragmentsAreSwitchedAndLoadedLazily() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        ScreenFragment first = new ScreenFragment();
        ScreenFragment second = new ScreenFragment();
        // second is marked not visible to the user before it is added, so adding it runs initData
        // but not initView.
        second.setUserVisibleHint(false);

        activity.switchTo(first);
        assertTrue(first.isAdded());
        assertSame(first, first.presenter.view);
        // A lazy fragment whose hint is still visible when added gets one initData and one
        // initView.
        assertEquals(1, first.initDataCalls);
        assertEquals(1, first.initViewCalls);

        activity.switchTo(second);
        // switchFragment hides the current fragment instead of removing it, so first stays added
        // with its state.
        assertTrue(first.isHidden());
        assertTrue(second.isAdded());
        assertEquals(1, second.initDataCalls);
        assertEquals(0, second.initViewCalls);
        // Two visible hints give one initView, so only a change to visible counts; detaching and
        // attaching rebuilds the view and initView runs again, making 2.
        second.setUserVisibleHint(true);
        second.setUserVisibleHint(true);
        assertEquals(1, second.initViewCalls);
        activity.getSupportFragmentManager().beginTransaction().detach(second).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(second).commitNow();
        assertEquals(2, second.initViewCalls);

        // Showing first again does not rerun initData, which ran once when it was first added.
        activity.switchTo(first);
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());
        assertTrue(first.isFragmentShown());
        assertEquals(1, first.initDataCalls);

        // With lazy loading off, initView runs on add even though the hint says not visible.
        ScreenFragment eager = new ScreenFragment(false);
        eager.setUserVisibleHint(false);
        activity.switchTo(eager);
        assertEquals(1, eager.initViewCalls);
        controller.close();
    }

    @Test
    public void lazyFragmentLoadsOnEveryVisibilityOnceItsViewExists() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        CountingLazyFragment fragment = new CountingLazyFragment();
        // A visible hint set before the fragment has a view loads nothing; the load happens once
        // commitNow creates the view.
        fragment.setUserVisibleHint(true);
        assertEquals(0, fragment.loads);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.loads);
        // Unlike ScreenFragment's initView, loadData runs on every change back to visible once the
        // view exists, so hiding and showing gives a second load.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(2, fragment.loads);
    }

    @Test
    public void delegateAdapterMakesABlockOfOneLayout() {
        // The adapter is built from a layout helper, the item layout, a count of 3 and a view type
        // of 7, and reports that type for every position.
        BaseDelegateAdapter adapter = new BaseDelegateAdapter(RuntimeEnvironment.getApplication(), new LinearLayoutHelper(), R.layout.item_order_info, 3, 7);
        assertEquals(3, adapter.getItemCount());
        assertEquals(7, adapter.getItemViewType(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Only the configured type 7 inflates item_order_info; any other type, here 8, yields no
        // holder.
        assertNotNull(adapter.onCreateViewHolder(parent, 7).itemView.findViewById(R.id.tv_info_title));
        assertNull(adapter.onCreateViewHolder(parent, 8));
    }
}
