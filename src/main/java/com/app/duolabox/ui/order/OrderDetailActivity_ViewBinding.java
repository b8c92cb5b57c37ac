/*
 * Connects OrderDetailActivity's view fields to its layout. The constructor looks up each id
 * inside source, checks its type and stores it on the activity, and gives the logistics row a
 * click listener that calls target.onClick. unbind undoes all of this, and a second unbind throws.
 */
package com.app.duolabox.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.duolabox.R;
import com.app.duolabox.widget.GoodsLayout;
import com.app.duolabox.widget.SuperButton;

/**
 * Binds the activity's fields to its layout and routes the logistics row to target.onClick.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as used up.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener, which holds target.
   */
  private View viewLogistics;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view has another type; the quoted text names the field in that message.
    target.mSbOne = Utils.findRequiredViewAsType(source, R.id.sb_one, "field 'mSbOne'", SuperButton.class);
    target.mSbTwo = Utils.findRequiredViewAsType(source, R.id.sb_two, "field 'mSbTwo'", SuperButton.class);
    target.mSbThree = Utils.findRequiredViewAsType(source, R.id.sb_three, "field 'mSbThree'", SuperButton.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mLlBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'mLlBottomButton'", LinearLayout.class);
    // This id serves both a field and a click method, so the view is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.ll_logistics, "field 'mLlLogistics' and method 'onClick'");
    target.mLlLogistics = Utils.castView(view, R.id.ll_logistics, "field 'mLlLogistics'", LinearLayout.class);
    viewLogistics = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the main thread
    // runs the re-enable it posts, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds target, so the activity stays reachable from the view until unbind
        // detaches it.
        target.onClick(v);
      }
    });
    target.mLlOrderPrice = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'mLlOrderPrice'", LinearLayout.class);
    target.mTvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'mTvReceiverName'", TextView.class);
    target.mTvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'mTvReceiverAddress'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mGlGoods = Utils.findRequiredViewAsType(source, R.id.gl_goods, "field 'mGlGoods'", GoodsLayout.class);
    target.mRvOrderInfo = Utils.findRequiredViewAsType(source, R.id.rv_order_info, "field 'mRvOrderInfo'", RecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayoutCompat.class);
    target.mTvLogisticsTitle = Utils.findRequiredViewAsType(source, R.id.tv_logistics_title, "field 'mTvLogisticsTitle'", TextView.class);
    target.mTvLogisticsDate = Utils.findRequiredViewAsType(source, R.id.tv_logistics_date, "field 'mTvLogisticsDate'", TextView.class);
    target.mTvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'mTvOtherInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbOne = null;
    target.mSbTwo = null;
    target.mSbThree = null;
    target.mTvOrderStatus = null;
    target.mLlBottomButton = null;
    target.mLlLogistics = null;
    target.mLlOrderPrice = null;
    target.mTvReceiverName = null;
    target.mTvReceiverAddress = null;
    target.mTvOrderPrice = null;
    target.mGlGoods = null;
    target.mRvOrderInfo = null;
    target.mLlContent = null;
    target.mTvLogisticsTitle = null;
    target.mTvLogisticsDate = null;
    target.mTvOtherInfo = null;

    // Without this, the view would keep a listener that calls an activity whose fields are now
    // null.
    viewLogistics.setOnClickListener(null);
    viewLogistics = null;
  }
}
