/*
 * A vlayout section that shows one layout a fixed number of times. The layout helper, item count
 * and view type are fixed in the constructor and returned unchanged, and every item is inflated
 * from layoutId. onBindViewHolder is empty, so items show the layout as inflated unless a subclass
 * binds data.
 */
package com.app.duolabox.base.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * These start at -1, but the constructor always overwrites them.
     */
    private int itemCount = -1;
    private int layoutId = -1;
    private int viewType = -1;
    private LayoutHelper layoutHelper;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, final int count, int viewType) {
        this.context = context;
        this.itemCount = count;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so from this adapter onCreateViewHolder only ever
        // receives that type.
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new BaseViewHolder(view);
        }
        // Any other view type yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
    }
}
