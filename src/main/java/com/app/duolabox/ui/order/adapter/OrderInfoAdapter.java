/*
 * Shows an order's info list as label and value rows inflated from item_order_info.
 */
package com.app.duolabox.ui.order.adapter;

import com.app.duolabox.R;
import com.app.duolabox.bean.OrderInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Label/value rows of an order.
 */
public class OrderInfoAdapter extends BaseQuickAdapter<OrderInfoBean, BaseViewHolder> {

    public OrderInfoAdapter() {
        super(R.layout.item_order_info);
    }

    /**
     * BaseQuickAdapter calls this for each visible position; title fills the label and content
     * fills the value.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderInfoBean item) {
        holder.setText(R.id.tv_info_title, item.getTitle());
        holder.setText(R.id.tv_info_content, item.getContent());
    }
}
