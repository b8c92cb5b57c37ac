/*
 * Read-only pair of an id and a text value, as read from one spec's skuList.
 */
package com.app.duolabox.bean;

/**
 * One value of a spec; skuId is the id of the attribute it belongs to.
 */
public class SkuBean {
    private int skuId;
    private String skuValue;

    public int getSkuId() {
        return skuId;
    }

    public String getSkuValue() {
        return skuValue;
    }
}
