/*
 * Read-only order as read from an answer, with its status, times, pay type, express number,
 * address and goods line. The total is exposed only as display text.
 */
package com.app.duolabox.bean;

import com.app.duolabox.utils.PriceFormatter;

/**
 * One goods order. orderStatus: 0 unpaid, 1 awaiting receipt, 2 completed, 3 closed.
 */
public class OrderBean {
    private int goodsOrderId;
    private String goodsOrderNo;
    private int orderStatus;
    private double totalPrice;
    private String createTime;
    private String payTime;
    private int payType;
    private String updateTime;
    private String expressNo;
    private DefaultAddressBean address;
    private ConfirmGoodsBean confirmGoods;

    public int getGoodsOrderId() {
        return goodsOrderId;
    }

    public String getGoodsOrderNo() {
        return goodsOrderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * totalPrice has no getter of its own; this is its only outlet, formatted by PriceFormatter
     * and prefixed with ¥.
     */
    public String getTotalPriceText() {
        return "¥" + PriceFormatter.format(totalPrice);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public DefaultAddressBean getAddress() {
        return address;
    }

    public ConfirmGoodsBean getConfirmGoods() {
        return confirmGoods;
    }
}
