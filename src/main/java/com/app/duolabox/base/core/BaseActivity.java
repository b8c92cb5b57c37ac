/*
 * Base for screens that use a presenter. onCreate sets up the status bar, inflates the layout,
 * binds views, and creates and attaches the presenter; it then runs initData, initView and the
 * page subscription in that order, and onDestroy detaches and disposes them again. Subclasses
 * supply the layout, the presenter and the view setup, and the other hooks have empty or default
 * bodies. A request error with code 4001, or a SKIP_LOGIN event from RxBus, clears the stored
 * login and opens the login screen. switchFragment tracks the one visible fragment in
 * currentFragment, and getResources resets the configuration to defaults on every call.
 */
package com.app.duolabox.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.duolabox.bean.QNTokenBean;
import com.app.duolabox.j.c.AccountAssets;
import com.app.duolabox.dialog.LoadingDialog;
import com.app.duolabox.event.OrderEventHelper;
import com.app.duolabox.event.RefreshOrderEvent;
import com.app.duolabox.event.RxBus;
import com.app.duolabox.permissions.PermissionHelper;
import com.app.duolabox.navigation.LoginNavigator;
import com.app.duolabox.utils.AccountUtils;
import com.app.duolabox.utils.ActivityStack;
import com.app.duolabox.utils.ScreenUtils;
import com.app.duolabox.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Both point at this activity once onCreate has run and are null before it.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Null when createPresenter returns null, so each use here checks it first.
     */
    protected P presenter;
    private Unbinder unbinder;
    private PermissionHelper permissionHelper;
    /**
     * The fragment last passed to switchFragment, which the next switch hides. hideFragment and
     * showFragment leave it unchanged.
     */
    private Fragment currentFragment;
    /**
     * Result of createPageDisposable, disposed in onDestroy if still live.
     */
    private Disposable pageDisposable;
    /**
     * RxBus subscription made at the end of onCreate and disposed in onDestroy.
     */
    private Disposable logoutDisposable;

    /**
     * Called once in onCreate after views are bound. Returning null skips attachView and
     * detachView.
     */
    public abstract P createPresenter();

    /**
     * Runs after initData and receives the same bundle, which is null on a fresh start.
     */
    public abstract void initView(Bundle bundle);

    /**
     * Passed to setContentView before ButterKnife binds, so the bound views must be in this
     * layout.
     */
    public abstract int getLayoutId();

    /**
     * 是否使用沉浸式，默认使用
     */
    protected boolean isImmersionEnabled() {
        // Read once in onCreate, before the layout is set. Return false to skip initImmersionBar.
        return true;
    }

    @Override
    public void onAccountAssets(AccountAssets accountAssets) {

    }

    @Override
    public void onTokenRefreshed(QNTokenBean qnTokenBean) {

    }

    /**
     * 订阅事件转换
     */
    protected Disposable createPageDisposable() {
        // Called after initView. Whatever it returns is disposed in onDestroy, and null means
        // there is nothing to dispose.
        return null;
    }

    @Override
    public void showLoadingWithMessage(String message) {
        LoadingDialog.show(context, message);
    }

    /**
     * Shows a fragment in container fragmentId, adding it on first use and hiding the previously
     * tracked one. Example: switching to A, then B, then A gives "add A", then "hide A, add B",
     * then "hide B, show A". Uses commit, which throws once the activity state is saved, unlike
     * hideFragment and showFragment.
     */
    protected void switchFragment(int fragmentId, Fragment fragment) {
        // A null fragment does nothing and leaves currentFragment as it was.
        if (fragment != null) {
            // 获取事务
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 判断页面是否已经存在
            if (fragment.isAdded()) {
                // 按需显示
                if (currentFragment != null) {
                    transaction.hide(currentFragment).show(fragment);
                } else {
                    transaction.show(fragment);
                }
            } else {
                // 按需显示
                if (currentFragment != null) {
                    transaction.hide(currentFragment).add(fragmentId, fragment);
                } else {
                    transaction.add(fragmentId, fragment);
                }
            }
            // Set before commit so that the next call hides this fragment.
            currentFragment = fragment;
            transaction.commit();
        }
    }

    /**
     * 订阅登录失败事件
     */
    private void subscribeLogoutEvent() {
        // Only SKIP_LOGIN is acted on; other event types fall through the switch. An error in the
        // stream or in the handler is printed and ends this subscription.
        logoutDisposable = RxBus.getInstance().toObservable(RefreshOrderEvent.class)
                .subscribe(event -> {
                    switch (event.getType()) {
                        case RefreshOrderEvent.SKIP_LOGIN:
                            Log.d("TAG", "刷新令牌失败");
                            AccountUtils.clearLoginInfo();
                            LoginNavigator.toLogin(context);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onRequestError(int code, String msg) {
        // Code 4001 clears the saved login, resets the order event state and opens login without a
        // toast. Any other code only shows msg.
        if (code == 4001) {
            AccountUtils.clearLoginInfo();
            OrderEventHelper.reset();
            LoginNavigator.toLogin(context);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.activity = this;
        // The bars are configured before setContentView inflates the layout.
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it comes after setContentView.
        unbinder = ButterKnife.bind(this);
        // The presenter is attached before initData and initView, so both can already use it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData(savedInstanceState);
        initView(savedInstanceState);
        // The page subscription and the logout subscription start only after the view is set up.
        pageDisposable = createPageDisposable();
        subscribeLogoutEvent();
    }

    protected void initData(Bundle savedInstanceState) {

    }

    protected void initImmersionBar() {
        // The status bar color comes from getStatusBarColor, so subclasses change it by overriding
        // that method. Both bars use dark icons.
        ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(2131034426)
                .statusBarDarkFont(true).navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 设置状态栏背景颜色
     */
    protected int getStatusBarColor() {
        return 2131034397;
    }


    // 包含 appbar 时使用这个，内容padding以使内容不被状态栏遮挡
    protected void applyStatusBarPadding(View view) {
        Log.d("TAG", "height=" + ScreenUtils.getStatusBarHeight(context));
        if (view != null) {
            // Sets, rather than adds, the top padding to the status bar height, so calling this
            // twice gives the same padding. Left, right and bottom padding are kept.
            view.setPadding(view.getPaddingLeft(), ScreenUtils.getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the presenter is detached, views are unbound and both
        // subscriptions are disposed, all before super.onDestroy.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (pageDisposable != null && !pageDisposable.isDisposed()) {
            pageDisposable.dispose();
        }
        if (logoutDisposable != null && !logoutDisposable.isDisposed()) {
            logoutDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingWithMessage("加载中…");
    }

    @Override
    public void dismissLoading() {
        Log.d("TAG", "关闭加载框。。。。。。");
        LoadingDialog.dismiss();
    }

    /**
     * Hides without touching currentFragment. It uses commitAllowingStateLoss, so it does not
     * throw after state is saved, but the change can be lost on restore.
     */
    protected void hideFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows without touching currentFragment, with the same state-loss rule as hideFragment.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it triggers normal back handling.
     */
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void finish() {
        // A failure to remove the activity from ActivityStack is printed and does not stop the
        // finish.
        try {
            ActivityStack.removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Created on the first call only. synchronized keeps two threads from each creating one.
     */
    public synchronized PermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        return permissionHelper;
    }

    public void showToast(String s) {
        ToastUtils.show(s);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration, font scale 1 included, is applied to the resources on
        // every call, so the system font size setting does not scale text from these resources.
        // The whole configuration is reset, not only the font scale.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        // 静止字体缩放
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

}
