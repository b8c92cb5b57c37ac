/*
 * Expands each full spec key into all of its non-empty value subsets, so a picker can look up any
 * partial choice. Stock is summed across the specs that share a subset.
 */
package com.app.duolabox.dialog.sku;

import com.app.duolabox.bean.sku.BaseSkuModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the specs, keyed by all their values, into every partial choice a buyer can make.
 */
public final class SkuCombinationBuilder {

    private SkuCombinationBuilder() {
    }

    /**
     * Each full key such as "Red;XL" gives "Red", "XL" and "Red;XL" (values kept in their order),
     * each mapped to a model whose stock is the sum over the specs that contain that choice. A
     * full key maps to a copy of its own spec.
     */
    public static Map<String, BaseSkuModel> buildCombinations(Map<String, BaseSkuModel> specs) {
        Map<String, BaseSkuModel> combinations = new HashMap<>();
        for (Map.Entry<String, BaseSkuModel> spec : specs.entrySet()) {
            // Keys are split on ';'. A key with n values yields 2^n-1 subsets, for example 7 for
            // three values.
            String[] values = spec.getKey().split(";");
            BaseSkuModel model = spec.getValue();
            // Each bit of mask picks one value, so the masks 1 .. 2^n-1 are all non-empty subsets.
            for (int mask = 1; mask < 1 << values.length; mask++) {
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < values.length; i++) {
                    if ((mask & 1 << i) != 0) {
                        // Values are appended in ascending index order, so each subset keeps the
                        // key's value order, and lookups must use the same order.
                        key.append(key.length() > 0 ? ";" : "").append(values[i]);
                    }
                }
                BaseSkuModel combination = combinations.get(key.toString());
                if (combination == null) {
                    // The first spec seen fixes the amounts and goodsSpecsId; later specs add only
                    // their stock. For example, Red;S with stock 2 then Red;M with stock 3 leave
                    // Red at stock 5 with Red;S's price.
                    combinations.put(key.toString(), new BaseSkuModel(model.getPrice(), model.getDuoLaTreasure(), model.getYoupinBond(),
                            model.getContributeValue(), model.getStock(), model.getGoodsId(), model.getGoodsSpecsId()));
                } else {
                    combination.setStock(combination.getStock() + model.getStock());
                }
            }
        }
        return combinations;
    }
}
