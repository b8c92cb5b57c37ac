/*
 * Read-only detail of one goods as read from an answer: its amount in each currency and its stock,
 * with isNormal sorting it by goodsType.
 */
package com.app.duolabox.bean;

/**
 * goodsType 3 is paid with 优品券, 4 with 贡献值; any other type is normal goods (cash + 哆啦宝).
 */
public class GoodsDetailBean {
    private String name;
    private String coverUrl;
    private int goodsType;
    private double price;
    private double duolaTreasure;
    private double youpinBond;
    private double contributeValue;
    private int storeCount;

    /**
     * goodsType 3 or 4 gives false. Any other value gives true, including the default 0 of a
     * missing field.
     */
    public boolean isNormal() {
        return goodsType != 3 && goodsType != 4;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getGoodsType() {
        return goodsType;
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
}
