/*
 * Pairs a goods' attribute list with its full list of specs, as read from one answer.
 */
package com.app.duolabox.bean;

import java.util.List;

public class GoodsSpecBean {
    private List<AttributeBean> attributes;
    private List<GoodsSpecListBean> goodsSpecs;

    public List<AttributeBean> getAttributes() {
        return attributes;
    }

    public List<GoodsSpecListBean> getGoodsSpecs() {
        return goodsSpecs;
    }
}
