/*
 * Gives screens one pattern for API calls. attachView binds the screen, request adds threading,
 * the loading dialog and error routing around an Observable of BaseResult, and detachView drops
 * the screen and disposes the pending subscriptions.
 */
package com.app.duolabox.base.core;

import com.app.duolabox.api.ApiClient;
import com.app.duolabox.api.ApiService;
import com.app.duolabox.bean.BaseResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter base class. Requests run on a background thread and answer on the main thread, only
 * while a view is attached; detachView cancels the ones still running.
 */
public class BasePresenter<V extends BaseView> {

    protected V view;
    /**
     * Collects every subscription made by request so detachView can dispose them together; clear
     * leaves it usable for a later attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        disposables.clear();
    }

    protected ApiService getApi() {
        return ApiClient.getService();
    }

    /**
     * Shows the loading dialog, then hands data of a successful result to onSuccess; any other
     * code, or a failed request, goes to onRequestError.
     */
    protected <T> void request(Observable<BaseResult<T>> observable, Consumer<T> onSuccess) {
        // Precondition: a view must be attached, since view is dereferenced directly here and in
        // both callbacks.
        view.showLoading();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.dismissLoading();
                    if (result.isSuccess()) {
                        onSuccess.accept(result.getData());
                    } else {
                        view.onRequestError(result.getCode(), result.getMsg());
                    }
                }, throwable -> {
                    view.dismissLoading();
                    // Any error reaching subscribe, whether from the network or from parsing, is
                    // reported as code -1 with a fixed message, not the throwable's own text.
                    view.onRequestError(-1, "网络请求失败");
                }));
    }
}
