/*
 * Holds the cash price, the 哆啦宝, 优品券 and 贡献值 amounts, the stock and the goods and spec ids.
 * Everything is fixed at construction except stock, which SkuCombinationBuilder raises when it
 * merges specs that share a choice.
 */
package com.app.duolabox.bean.sku;

/**
 * Amounts and stock of one spec, or of every spec that shares some of its values.
 */
public class BaseSkuModel {
    private double price;
    private double duoLaTreasure;
    private double youpinBond;
    private double contributeValue;
    private int stock;
    private int goodsId;
    private int goodsSpecsId;

    public BaseSkuModel(double price, double duoLaTreasure, double youpinBond, double contributeValue, int stock, int goodsId, int goodsSpecsId) {
        this.price = price;
        this.duoLaTreasure = duoLaTreasure;
        this.youpinBond = youpinBond;
        this.contributeValue = contributeValue;
        this.stock = stock;
        this.goodsId = goodsId;
        this.goodsSpecsId = goodsSpecsId;
    }

    public double getPrice() {
        return price;
    }

    public double getDuoLaTreasure() {
        return duoLaTreasure;
    }

    public double getYoupinBond() {
        return youpinBond;
    }

    public double getContributeValue() {
        return contributeValue;
    }

    public int getStock() {
        return stock;
    }

    /**
     * The only setter, used to add up stock across specs. The amounts and ids stay those of the
     * first spec merged into this model.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsSpecsId() {
        return goodsSpecsId;
    }

    @Override
    public String toString() {
        // Leaves out the other amounts and goodsId, so two models with equal price, stock and spec
        // id print the same.
        return "BaseSkuModel{price=" + price + ", stock=" + stock + ", goodsSpecsId=" + goodsSpecsId + "}";
    }
}
