/*
 * The screen told to display one order once it has loaded.
 */
package com.app.duolabox.ui.order.view;

import com.app.duolabox.base.core.BaseView;
import com.app.duolabox.bean.OrderBean;

public interface OrderDetailView extends BaseView {

    void showOrder(OrderBean order);
}
