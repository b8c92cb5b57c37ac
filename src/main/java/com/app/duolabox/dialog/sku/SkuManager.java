/*
 * Holds the picker's state: one adapter per attribute, a list of chosen members, and the
 * combination map from SkuCombinationBuilder. Completeness, the chosen spec and the display text
 * are all derived from the adapters' selections.
 */
package com.app.duolabox.dialog.sku;

import com.app.duolabox.bean.sku.BaseSkuModel;
import com.app.duolabox.bean.sku.ProductModel;
import com.app.duolabox.dialog.sku.adapter.SkuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of a spec choice: one adapter per attribute (in attribute order), the chosen members and
 * the stock of every partial choice.
 */
public class SkuManager {
    private final List<SkuAdapter> adapters = new ArrayList<>();
    /**
     * Returned live and never written in this class, so callers must keep it in step with the
     * adapters.
     */
    private final List<ProductModel.AttributesEntity.AttributeMembersEntity> selectedMembers = new ArrayList<>();
    /**
     * Empty until setCombinations is called, so lookups return null before then.
     */
    private Map<String, BaseSkuModel> stocks = new HashMap<>();

    public List<SkuAdapter> getAdapters() {
        return adapters;
    }

    public List<ProductModel.AttributesEntity.AttributeMembersEntity> getSelectedMembers() {
        return selectedMembers;
    }

    public void setCombinations(Map<String, BaseSkuModel> combinations) {
        this.stocks = combinations;
    }

    public Map<String, BaseSkuModel> getStocks() {
        return stocks;
    }

    /**
     * True when every attribute has a chosen value.
     */
    public boolean isComplete() {
        // An empty adapters list counts as complete.
        for (SkuAdapter adapter : adapters) {
            if (adapter.getSelected() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The spec of the chosen values, or null while the choice is incomplete.
     */
    public BaseSkuModel getSelectedModel() {
        // Values are joined in adapter order, matching the key order SkuCombinationBuilder keeps:
        // Red and XL give Red;XL.
        return isComplete() ? stocks.get(joinSelected(";")) : null;
    }

    public String getSkuText() {
        // Space-separated text of whatever is chosen so far, for example Red XL, or just Red while
        // the size is not yet picked.
        return joinSelected(" ");
    }

    private String joinSelected(String separator) {
        StringBuilder text = new StringBuilder();
        for (SkuAdapter adapter : adapters) {
            if (adapter.getSelected() != null) {
                text.append(text.length() > 0 ? separator : "").append(adapter.getSelected().getValue());
            }
        }
        return text.toString();
    }
}
