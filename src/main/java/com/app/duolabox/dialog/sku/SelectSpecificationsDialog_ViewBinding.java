/*
 * Connects the dialog's annotated fields to views in the inflated layout and wires up its click
 * handler. The constructor looks up each view id in source, casts it to the field's type and
 * assigns it on target. The five clickable views also get a DebouncingOnClickListener that
 * forwards to target.onClick, and they are kept in fields so that unbind can detach them. unbind
 * clears the dialog's view fields and listeners, and it may be called only once.
 */
package com.app.duolabox.dialog.sku;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.duolabox.R;
import com.app.duolabox.widget.SuperButton;

public class SelectSpecificationsDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already cleared.
   */
  private SelectSpecificationsDialog target;

  /**
   * Held only so unbind can remove the click listener; there is one such field for each clickable
   * view.
   */
  private View viewClose;

  private View viewIncrease;

  private View viewOtherBuy;

  private View viewDecrease;

  private View viewMoneyBuy;

  @UiThread
  public SelectSpecificationsDialog_ViewBinding(final SelectSpecificationsDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found in source, naming
    // the field from the description string, so every listed id must exist in the dialog layout.
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'mIvGoodsImg'", ImageView.class);
    target.mTvGoodsDuoLa = Utils.findRequiredViewAsType(source, R.id.tv_goods_duola, "field 'mTvGoodsDuoLa'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsRepertory = Utils.findRequiredViewAsType(source, R.id.tv_goods_repertory, "field 'mTvGoodsRepertory'", TextView.class);
    // Views that have both a field and a click handler are found once and then cast separately, so
    // the error text can also mention the method.
    view = Utils.findRequiredView(source, R.id.imgViewClose, "field 'mImgViewClose' and method 'onClick'");
    target.mImgViewClose = Utils.castView(view, R.id.imgViewClose, "field 'mImgViewClose'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, which
    // suppresses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLvCommodityProperty = Utils.findRequiredViewAsType(source, R.id.lvCommodityProperty, "field 'mLvCommodityProperty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_decrease, "field 'mIvDecrease' and method 'onClick'");
    target.mIvDecrease = Utils.castView(view,R.id.iv_decrease, "field 'mIvDecrease'", ImageView.class);
    viewDecrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    view = Utils.findRequiredView(source,R.id.iv_increase, "field 'mIvIncrease' and method 'onClick'");
    target.mIvIncrease = Utils.castView(view,R.id.iv_increase, "field 'mIvIncrease'", ImageView.class);
    viewIncrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source,R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.sb_money_buy, "field 'mSbMoneyBuy' and method 'onClick'");
    target.mSbMoneyBuy = Utils.castView(view, R.id.sb_money_buy,"field 'mSbMoneyBuy'", SuperButton.class);
    viewMoneyBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.sb_other_buy, "field 'mSbOtherBuy' and method 'onClick'");
    target.mSbOtherBuy = Utils.castView(view,R.id.sb_other_buy, "field 'mSbOtherBuy'", SuperButton.class);
    viewOtherBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind hits the exception
    // instead of touching cleared fields.
    SelectSpecificationsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsImg = null;
    target.mTvGoodsDuoLa = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsRepertory = null;
    target.mImgViewClose = null;
    target.mLvCommodityProperty = null;
    target.mIvDecrease = null;
    target.mTvAmount = null;
    target.mIvIncrease = null;
    target.mScrollView = null;
    target.mSbMoneyBuy = null;
    target.mSbOtherBuy = null;
    target.mLayoutBottom = null;

    // Removing the listeners drops the views' references back to the dialog held by the anonymous
    // listeners.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDecrease.setOnClickListener(null);
    viewDecrease = null;
    viewIncrease.setOnClickListener(null);
    viewIncrease = null;
    viewMoneyBuy.setOnClickListener(null);
    viewMoneyBuy = null;
    viewOtherBuy.setOnClickListener(null);
    viewOtherBuy = null;
  }
}
