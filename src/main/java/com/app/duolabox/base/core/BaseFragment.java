/*
 * Base for fragments driven by a presenter, built on the lazy loading of BaseLazyFragment.
 * onCreateView inflates and binds the layout and swaps in a fresh presenter. onFragmentViewCreated
 * then runs initData. initView runs once per view, either right there or later from lazyLoad, when
 * the fragment first becomes visible. onDestroy unbinds, detaches and disposes. Request errors
 * always show a toast, and code 4001 also clears the login and opens the login screen.
 */
package com.app.duolabox.base.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.duolabox.bean.QNTokenBean;
import com.app.duolabox.j.c.AccountAssets;
import com.app.duolabox.dialog.LoadingDialog;
import com.app.duolabox.event.OrderEventHelper;
import com.app.duolabox.navigation.LoginNavigator;
import com.app.duolabox.utils.AccountUtils;
import com.app.duolabox.utils.ToastUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseFragment<P extends BasePresenter> extends BaseLazyFragment implements BaseView {

    /**
     * Recreated with each view; the presenter from an earlier view is detached first.
     */
    public P presenter;
    protected Unbinder unbinder;
    /**
     * Taken from getContext in onCreateView, so it is null until the first view is built.
     */
    public Context context;
    private Disposable disposable;
    /**
     * Changes only in onHiddenChanged, so it stays false until the fragment is first hidden or
     * shown by a transaction.
     */
    private boolean isShown = false;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initView();

    public abstract void initData();

    /**
     * 是否延迟到可见时再初始化，默认是
     */
    protected boolean isLazyLoadEnabled() {
        // With true, initView waits for lazyLoad; with false, it runs inside
        // onFragmentViewCreated.
        return true;
    }

    /**
     * 销毁时是否解绑 ButterKnife，默认是
     */
    protected boolean isUnbindEnabled() {
        // Return false to keep the view bindings after onDestroy.
        return true;
    }

    @Override
    public void onAccountAssets(AccountAssets accountAssets) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        context = this.getContext();
        // A rebuilt view gets a new presenter, so the old one is detached before it is replaced.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShown = !hidden;
    }

    @Override
    public void onDestroy() {
        // Unbind errors are swallowed so that presenter and subscription cleanup still run.
        if (isUnbindEnabled() && unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {

            }
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Called once per view from onFragmentViewCreated; null means there is nothing to dispose.
     */
    protected Disposable createDisposable() {
        return null;
    }
    
    @Override
    public void lazyLoad() {
        // Together with the check in onFragmentViewCreated, this makes initView run once per view
        // whichever value isLazyLoadEnabled returns.
        if (isLazyLoadEnabled()) {
            initView();
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData runs for every new view, before any initView call.
        initData();
        if (!isLazyLoadEnabled()) {
            initView();
        }
        // Created after initData and after any non-lazy initView; one from an earlier view is
        // disposed first.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = createDisposable();
    }

    public boolean isFragmentShown() {
        return isShown;
    }

    public void showToast(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void onRequestError(int code, String msg) {
        // The toast is shown for every code, 4001 included.
        ToastUtils.show(msg);
        if (code == 4001) {
            AccountUtils.clearLoginInfo();
            OrderEventHelper.reset();
            LoginNavigator.toLogin(context);
        }
    }

    @Override
    public void showLoading() {
        showLoadingWithMessage("加载中…");
    }

    @Override
    public void showLoadingWithMessage(String message) {
        LoadingDialog.show(context, message);
    }

    @Override
    public void onTokenRefreshed(QNTokenBean qnTokenBean) {

    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

}
