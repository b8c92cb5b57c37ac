/*
 * Item decoration that puts a fixed pixel gap above every item except the first, so gaps appear
 * only between items.
 */
package com.app.duolabox.widget.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels between the items of a vertical list.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LinearItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1, a view being removed) both fail this test, so neither
        // gets a top offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
