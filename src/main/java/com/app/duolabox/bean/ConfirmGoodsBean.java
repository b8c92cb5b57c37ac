/*
 * Mutable, Serializable description of one order line, filled through setters field by field. It
 * keeps unit amounts apart from the quantity and derives the total 哆啦宝 from the two.
 */
package com.app.duolabox.bean;

import java.io.Serializable;

/**
 * Goods as they go into an order: the chosen spec, quantity and unit amounts. type is the pay
 * kind the buyer chose, goodsType the kind of goods.
 */
public class ConfirmGoodsBean implements Serializable {
    private String skuText;
    /**
     * Quantity of units; getTotalDuoLaTreasure scales by it, so a quantity of 0 gives a total of
     * 0.
     */
    private int number;
    private String coverUrl;
    private String name;
    private int goodsId;
    private int specId;
    /**
     * The pay kind chosen by the buyer; this class defines no values for it.
     */
    private int type;
    private int goodsType;
    private double price;
    private double duoLaTreasure;

    /**
     * Multiplies the unit 哆啦宝 by the quantity: 2.5 with number 3 gives 7.5. There is no matching
     * total for price here, so the cash amount stays per unit.
     */
    public double getTotalDuoLaTreasure() {
        return duoLaTreasure * number;
    }

    public String getSkuText() {
        return skuText;
    }

    public void setSkuText(String skuText) {
        this.skuText = skuText;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDuoLaTreasure() {
        return duoLaTreasure;
    }

    public void setDuoLaTreasure(double duoLaTreasure) {
        this.duoLaTreasure = duoLaTreasure;
    }
}
