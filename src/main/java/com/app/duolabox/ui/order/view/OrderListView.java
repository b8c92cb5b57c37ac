/*
 * Callbacks an order screen implements so its presenter can show logistics, payment info, a list
 * or a status change.
 */
package com.app.duolabox.ui.order.view;

import com.app.duolabox.base.core.BaseView;
import com.app.duolabox.bean.BuyInfoBean;
import com.app.duolabox.bean.LogisticsBean;
import com.app.duolabox.bean.OrderBean;

import java.util.List;

public interface OrderListView extends BaseView {

    /**
     * The order comes back with the logistics so the screen knows which item they belong to.
     */
    void showLogisticsInfo(OrderBean order, LogisticsBean logisticsBean);

    void showBuyInfo(BuyInfoBean buyInfoBean);

    void showOrderList(List<OrderBean> list);

    /**
     * The order's status was changed to orderStatus (4: deleted).
     */
    void onOrderDeleted(int orderStatus);
}
