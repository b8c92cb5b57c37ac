/*
 * Loads one order by number through BasePresenter's request and hands the result to the view's
 * showOrder.
 */
package com.app.duolabox.ui.order.presenter;

import com.app.duolabox.base.core.BasePresenter;
import com.app.duolabox.ui.order.view.OrderDetailView;

public class OrderDetailController extends BasePresenter<OrderDetailView> {

    public void getOrderDetail(String orderNo) {
        request(getApi().getOrderDetail(orderNo), order -> view.showOrder(order));
    }
}
