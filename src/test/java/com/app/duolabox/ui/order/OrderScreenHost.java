/*
 * Builds the order screen for the number given in -DorderNo and waits until it has either shown a
 * toast or shown its content with the latest dialog closed. It then prints either the toast or the
 * screen's status, receiver, address, logistics, goods, info rows, price and visible buttons, each
 * on its own line. The same field names that the tests read are read here.
 */
package com.app.duolabox.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.duolabox.Await;
import com.app.duolabox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host that starts the app's OrderDetailActivity under Robolectric for the order number in
 * -DorderNo, against the backend the app's api_base_url setting names, and prints what the
 * screen shows (README). Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenHost {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void show() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNo", System.getProperty("orderNo"));
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // && binds tighter than ||, so this waits for a toast, or for visible content once the
        // latest dialog is no longer showing.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null
                || screen.mLlContent.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        // Hidden content means the toast ended the wait, so the toast is all there is to print.
        if (screen.mLlContent.getVisibility() != View.VISIBLE) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("status:   " + text(screen.mTvOrderStatus));
        System.out.println("receiver: " + text(screen.mTvReceiverName)
                + (screen.mTvReceiverName.getCompoundDrawablesRelative()[2] != null ? " [默认]" : ""));
        System.out.println(text(screen.mTvReceiverAddress));
        if (screen.mLlLogistics.getVisibility() == View.VISIBLE) {
            System.out.println("logistics: " + text(screen.mTvOtherInfo) + " | " + text(screen.mTvLogisticsTitle) + " | " + text(screen.mTvLogisticsDate));
        }
        System.out.println("goods:    " + text(screen.mGlGoods.findViewById(R.id.tv_name)) + " " + text(screen.mGlGoods.findViewById(R.id.tv_sku))
                + " " + text(screen.mGlGoods.findViewById(R.id.tv_price)) + " " + text(screen.mGlGoods.findViewById(R.id.tv_number)));
        // Rows exist as children only after measure and layout, and getChildCount counts only the
        // rows laid out within the 2000 px height.
        screen.mRvOrderInfo.measure(0, 0);
        screen.mRvOrderInfo.layout(0, 0, 1000, 2000);
        for (int i = 0; i < screen.mRvOrderInfo.getChildCount(); i++) {
            View row = screen.mRvOrderInfo.getChildAt(i);
            // Each title already ends in its own colon, such as 支付方式：, so title and content are
            // joined without a space.
            System.out.println(text(row.findViewById(R.id.tv_info_title)) + text(row.findViewById(R.id.tv_info_content)));
        }
        if (screen.mLlOrderPrice.getVisibility() == View.VISIBLE) {
            System.out.println("需付款：" + text(screen.mTvOrderPrice));
        }
        StringBuilder buttons = new StringBuilder("buttons:");
        // Uses the same bracketed texts as the tests' buttons(), but with a space before each.
        for (View button : new View[]{screen.mSbOne, screen.mSbTwo, screen.mSbThree}) {
            if (button.getVisibility() == View.VISIBLE) {
                buttons.append(" [").append(text(button)).append(']');
            }
        }
        System.out.println(buttons);
    }
}
