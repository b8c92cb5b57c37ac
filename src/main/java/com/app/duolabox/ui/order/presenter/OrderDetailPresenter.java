/*
 * Sends order requests for an order list screen and passes each result to the matching
 * OrderListView method.
 */
package com.app.duolabox.ui.order.presenter;

import com.app.duolabox.base.core.BasePresenter;
import com.app.duolabox.bean.OrderBean;
import com.app.duolabox.ui.order.view.OrderListView;
import com.google.gson.JsonObject;

public class OrderDetailPresenter extends BasePresenter<OrderListView> {

    public void getLogistics(OrderBean order, String expressNo) {
        // The order is passed through unchanged so the view can pair it with its logistics.
        request(getApi().getLogistics(expressNo), logistics -> view.showLogisticsInfo(order, logistics));
    }

    public void getBuyInfo(String orderNo) {
        request(getApi().getOrderPayInfo(orderNo), buyInfo -> view.showBuyInfo(buyInfo));
    }

    public void updateOrderStatus(int goodsOrderId, int orderStatus) {
        // Example: 12 and 4 send {"goodsOrderId":12,"orderStatus":4}, and the view then gets the
        // status that was sent, not one read from the reply.
        JsonObject body = new JsonObject();
        body.addProperty("goodsOrderId", goodsOrderId);
        body.addProperty("orderStatus", orderStatus);
        request(getApi().modifyOrderStatus(body), result -> view.onOrderDeleted(orderStatus));
    }
}
