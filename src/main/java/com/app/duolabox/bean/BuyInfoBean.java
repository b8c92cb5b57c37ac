/*
 * Serializable, so it can travel in an Intent or Bundle. Holds an order number with its cash price
 * and its 哆啦宝 amount.
 */
package com.app.duolabox.bean;

import java.io.Serializable;

/**
 * What the pay screen needs to pay an order.
 */
public class BuyInfoBean implements Serializable {
    private String orderNo;
    private double price;
    private double duoLaTreasure;

    public String getOrderNo() {
        return orderNo;
    }

    public double getPrice() {
        return price;
    }

    public double getDuoLaTreasure() {
        return duoLaTreasure;
    }
}
