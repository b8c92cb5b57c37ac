/*
 * Shows one attribute's values as TextViews in a RecyclerView, styles each one from its status,
 * and forwards clicks by position to a single listener. Selection is stored here only through
 * setSelected. The status of each member is set by the caller, and the adapter just draws it.
 */
package com.app.duolabox.dialog.sku.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.duolabox.R;
import com.app.duolabox.bean.sku.ProductModel;

import java.util.List;

/**
 * The values of one attribute: free ones light, the chosen one in the accent colour, disabled
 * ones greyed out and not clickable.
 */
public class SkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ProductModel.AttributesEntity.AttributeMembersEntity> members;
    /**
     * The chosen member as reported to SkuManager. Binding reads status, not this field, so the
     * caller must keep the two in step.
     */
    private ProductModel.AttributesEntity.AttributeMembersEntity selected;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SkuAdapter(List<ProductModel.AttributesEntity.AttributeMembersEntity> members) {
        this.members = members;
    }

    public List<ProductModel.AttributesEntity.AttributeMembersEntity> getMembers() {
        return members;
    }

    public ProductModel.AttributesEntity.AttributeMembersEntity getSelected() {
        return selected;
    }

    public void setSelected(ProductModel.AttributesEntity.AttributeMembersEntity selected) {
        this.selected = selected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses an anonymous ViewHolder subclass because RecyclerView.ViewHolder is abstract. The
        // root of item_sku must be a TextView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductModel.AttributesEntity.AttributeMembersEntity member = members.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(member.getValue());
        // Status 2 disables the view, so a click on it does not reach the listener.
        view.setEnabled(member.getStatus() != 2);
        view.setSelected(member.getStatus() == 1);
        // Status 1 gets the accent background with white text, status 2 the disabled colours, and
        // any other value, including 0, the free colours.
        int background = member.getStatus() == 1 ? R.color.accent : member.getStatus() == 2 ? R.color.sku_disabled : R.color.sku_free;
        int text = member.getStatus() == 1 ? android.R.color.white : member.getStatus() == 2 ? R.color.sku_disabled_text : R.color.text_main;
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), background));
        view.setTextColor(ContextCompat.getColor(view.getContext(), text));
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, so a holder rebound to another item reports
                // its current position. It can be NO_POSITION (-1) during a layout change.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
