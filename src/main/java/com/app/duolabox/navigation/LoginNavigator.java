/*
 * Starts screens by class-name string, so this code compiles without referring to those activity
 * classes. Each method builds an explicit intent for the caller's package and attaches its
 * arguments under fixed extra keys, which the opened screen must read back unchanged.
 */
package com.app.duolabox.navigation;

import android.content.Context;
import android.content.Intent;

import com.app.duolabox.bean.BuyInfoBean;
import com.app.duolabox.bean.ConfirmGoodsBean;
import com.app.duolabox.bean.LogisticsBean;

/**
 * Opens the screens that live outside this part of the app, each with its data as extras.
 */
public final class LoginNavigator {
    public static final String LOGIN = "com.app.duolabox.ui.login.LoginActivity";
    public static final String CONFIRM_ORDER = "com.app.duolabox.ui.order.ConfirmOrderActivity";
    public static final String BUY = "com.app.duolabox.ui.pay.BuyActivity";
    public static final String BUY_AGAIN = "com.app.duolabox.ui.order.BuyAgainActivity";
    public static final String APPLY_AFTER_SALE = "com.app.duolabox.ui.order.ApplyAfterSaleActivity";
    public static final String LOGISTICS = "com.app.duolabox.ui.order.LogisticsActivity";

    private LoginNavigator() {
    }

    private static Intent intent(Context context, String screen) {
        // setClassName with a context targets that class inside the context's own package.
        return new Intent().setClassName(context, screen);
    }

    public static void toLogin(Context context) {
        // NEW_TASK with CLEAR_TASK clears the existing task, so back cannot return to earlier
        // screens; NEW_TASK also allows starting from a non-activity context.
        context.startActivity(intent(context, LOGIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void openConfirmOrder(Context context, ConfirmGoodsBean confirmGoods) {
        // This start and the ones below carry no NEW_TASK flag, so they expect an activity
        // context.
        context.startActivity(intent(context, CONFIRM_ORDER).putExtra("confirmGoods", confirmGoods));
    }

    public static void toBuy(Context context, BuyInfoBean buyInfo) {
        context.startActivity(intent(context, BUY).putExtra("buyInfo", buyInfo));
    }

    public static void toBuyAgain(Context context, ConfirmGoodsBean confirmGoods) {
        context.startActivity(intent(context, BUY_AGAIN).putExtra("confirmGoods", confirmGoods));
    }

    public static void toApplyAfterSale(Context context, String orderNo) {
        context.startActivity(intent(context, APPLY_AFTER_SALE).putExtra("orderNo", orderNo));
    }

    public static void toLogistics(Context context, String coverUrl, String expressNo, LogisticsBean logistics) {
        // Each of the three extras has its own key; a null coverUrl or expressNo is still put and
        // reads back as null.
        context.startActivity(intent(context, LOGISTICS)
                .putExtra("coverUrl", coverUrl)
                .putExtra("expressNo", expressNo)
                .putExtra("logistics", logistics));
    }
}
