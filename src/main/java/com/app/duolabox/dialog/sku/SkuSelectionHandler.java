package com.app.duolabox.dialog.sku;

import android.util.Log;

import com.app.duolabox.bean.sku.ProductModel;
import com.app.duolabox.dialog.sku.adapter.SkuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles SKU selection logic, managing the selection state of attribute values
 * and notifying the callback when the selection changes.
 */
public class SkuSelectionHandler implements SkuAdapter.OnItemClickListener {
    private SkuManager skuManager;
    private SkuAdapter adapter;
    private SelectionCallback callback;

    /**
     * Interface to notify when the SKU selection changes.
     */
    public interface SelectionCallback {
        void onSelectionChanged();
    }

    /**
     * Constructor to initialize SkuSelectionHandler.
     *
     * @param skuManager The SKU manager holding stock and selection info.
     * @param adapter    The RecyclerView adapter for the attribute list.
     * @param callback   The callback to trigger updates outside this handler.
     */
    public SkuSelectionHandler(SkuManager skuManager, SkuAdapter adapter, SelectionCallback callback) {
        this.skuManager = skuManager;
        this.adapter = adapter;
        this.callback = callback;
    }

    /**
     * Called when a SKU attribute item is clicked.
     *
     * @param position The clicked position in the item list.
     */
    @Override
    public void onItemClick(int position) {
        // If the item is disabled (status == 2), return
        if (adapter.getMembers().get(position).getStatus() == 2) return;

        // Update selection and status for the clicked item
        for (ProductModel.AttributesEntity.AttributeMembersEntity member : adapter.getMembers()) {
            // Clicking the selected member deselects it. Clicking another member selects it and
            // resets the rest of this group to 0, while disabled ones keep status 2.
            if (member.equals(adapter.getMembers().get(position))) {
                if (member.getStatus() == 1) {
                    member.setStatus(0);
                    adapter.setSelected(null);
                } else {
                    member.setStatus(1);
                    adapter.setSelected(member);
                }
            } else {
                member.setStatus(member.getStatus() == 2 ? 2 : 0);
            }
        }

        // Collect all selected items
        skuManager.getSelectedMembers().clear();
        for (int i = 0; i < skuManager.getAdapters().size(); i++) {
            if (skuManager.getAdapters().get(i).getSelected() != null) {
                skuManager.getSelectedMembers().add(skuManager.getAdapters().get(i).getSelected());
            }
        }

        // Update the status of all items based on stock availability
        for (int i = 0; i < skuManager.getAdapters().size(); i++) {
            for (ProductModel.AttributesEntity.AttributeMembersEntity value : skuManager.getAdapters().get(i).getMembers()) {
                // Check stock availability
                boolean hasStock = skuManager.getStocks().get(value.getValue()) != null
                        && skuManager.getStocks().get(value.getValue()).getStock() > 0;
                // Provisional status from the value alone. The combination check below decides the
                // final status.
                value.setStatus(hasStock ? (value.equals(skuManager.getAdapters().get(i).getSelected()) ? 1 : 0) : 2);

                // Recalculate stock status based on group combinations
                List<ProductModel.AttributesEntity.AttributeMembersEntity> cache = new ArrayList<>();
                cache.add(value);
                Log.d("TAG", "selected=" + skuManager.getSelectedMembers().toString());
                cache.addAll(skuManager.getSelectedMembers());

                //根据groupId排序
                for (int x = 0; x < cache.size() - 1; x++) {
                    int y;
                    for (y = 0; y < cache.size() - 1 - x; y++) {
                        if (cache.get(y).getGroupId() > cache.get(y + 1).getGroupId()) {
                            ProductModel.AttributesEntity.AttributeMembersEntity attributeValueBean = cache.get(y);
                            cache.set(y, cache.get(y + 1));
                            cache.set(y + 1, attributeValueBean);
                        }
                    }
                }

                // Remove duplicate group IDs
                for (int x = 0; x < cache.size() - 1; x++) {
                    int y;
                    for (y = 0; y < cache.size() - 1 - x; y++) {
                        if (cache.get(y).getGroupId() == cache.get(y + 1).getGroupId()) {
                            cache.remove(y + 1);
                        }
                    }
                }
                Log.d("TAG", "cache==" + cache.toString());

                StringBuffer sb = new StringBuffer();

                for (ProductModel.AttributesEntity.AttributeMembersEntity attributeValue : cache) {
                    sb.append(attributeValue.getValue() + ";");
                }
                // Drops the trailing ';'. cache always holds at least this value, so sb is never
                // empty.
                Log.e("TAG", "key121 = " + sb.substring(0, sb.length() - 1));
                if (skuManager.getStocks().get(sb.substring(0, sb.length() - 1)) != null && skuManager.getStocks().get(sb.substring(0, sb.length() - 1)).getStock() > 0) {
                    value.setStatus(value.getStatus() == 1 ? 1 : 0);
                } else {
                    value.setStatus(2);
                }

            }
            // Refreshes each group after all of its members are updated.
            skuManager.getAdapters().get(i).notifyDataSetChanged();
        }

        // Notify callback when selection has changed
        if (callback != null) {
            callback.onSelectionChanged();
        }
    }
}
