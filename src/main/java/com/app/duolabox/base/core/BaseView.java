/*
 * Lists the callbacks a presenter drives: loading-dialog control, request error reporting, and
 * delivery of AccountAssets and QNTokenBean results.
 */
package com.app.duolabox.base.core;

import com.app.duolabox.bean.QNTokenBean;
import com.app.duolabox.j.c.AccountAssets;

/**
 * What a presenter may call on its screen.
 */
public interface BaseView {

    void onAccountAssets(AccountAssets accountAssets);

    void onTokenRefreshed(QNTokenBean qnTokenBean);

    void showLoading();

    void showLoadingWithMessage(String message);

    void dismissLoading();

    /**
     * BasePresenter.request passes -1 here when the request itself failed.
     */
    void onRequestError(int code, String msg);
}
