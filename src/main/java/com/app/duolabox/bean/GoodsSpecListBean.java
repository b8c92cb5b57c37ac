/*
 * Read-only spec entry as read from an answer. It carries the goods and spec ids, the amount in
 * each currency, the stock, and the attribute values that name this spec.
 */
package com.app.duolabox.bean;

import java.util.List;

/**
 * One spec of a goods: its values (one per attribute), amounts and stock.
 */
public class GoodsSpecListBean {
    private int goodsId;
    private int goodsSpecId;
    private double price;
    private double duolaTreasure;
    private double youpinBond;
    private double contributeValue;
    private int storeCount;
    /**
     * One SkuBean per value of this spec, each carrying the id its javadoc ties to an attribute.
     */
    private List<SkuBean> skuList;

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsSpecId() {
        return goodsSpecId;
    }

    public double getPrice() {
        return price;
    }

    public double getDuolaTreasure() {
        return duolaTreasure;
    }

    public double getYoupinBond() {
        return youpinBond;
    }

    public double getContributeValue() {
        return contributeValue;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public List<SkuBean> getSkuList() {
        return skuList;
    }
}
