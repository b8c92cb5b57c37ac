/*
 * Compound row view that inflates its own child layout into itself and fills it from a
 * ConfirmGoodsBean: the cover goes through ImageLoader with a Glide manager for this view, while
 * name, spec text, unit price and quantity become plain text. setGoodsInfo can be called again to
 * rebind the same row to other goods.
 */
package com.app.duolabox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.duolabox.R;
import com.app.duolabox.bean.ConfirmGoodsBean;
import com.app.duolabox.utils.PriceFormatter;
import com.app.duolabox.utils.image.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * One goods row: cover, name, chosen spec, unit price and quantity.
 */
public class GoodsLayout extends LinearLayout {
    private final ImageView ivCover;
    private final TextView tvName;
    private final TextView tvSku;
    private final TextView tvPrice;
    private final TextView tvNumber;

    public GoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching the inflated layout to this view (the true argument) is what lets the
        // findViewById calls below find the five children; each id must exist in layout_goods or
        // its field is null.
        LayoutInflater.from(context).inflate(R.layout.layout_goods, this, true);
        ivCover = findViewById(R.id.iv_cover);
        tvName = findViewById(R.id.tv_name);
        tvSku = findViewById(R.id.tv_sku);
        tvPrice = findViewById(R.id.tv_price);
        tvNumber = findViewById(R.id.tv_number);
    }

    public void setGoodsInfo(ConfirmGoodsBean goods) {
        // Glide.with(this) takes the request manager from the context hosting this view;
        // ImageLoader only forwards the URL to it.
        ImageLoader.load(Glide.with(this), ivCover, goods.getCoverUrl());
        tvName.setText(goods.getName());
        tvSku.setText(goods.getSkuText());
        // The price is prefixed with ¥ and passed through PriceFormatter; RulesTest pins that 3.0
        // shows as ¥3 and 12.499 as ¥12.5.
        tvPrice.setText("¥" + PriceFormatter.format(goods.getPrice()));
        // Quantity is shown as x followed by the number, so 2 becomes x2.
        tvNumber.setText("x" + goods.getNumber());
    }
}
