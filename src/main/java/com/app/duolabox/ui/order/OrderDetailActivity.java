/*
 * Shows one order, fetched with the orderNo intent extra, and offers the buttons that fit its
 * status. presenter delivers the order to showOrder. showOrder stores it, asks actionPresenter for
 * logistics when the order has an express number, and calls refreshOrderViews to fill the page and
 * attach one listener per button. Those listeners call handleOrderAction with a type code.
 * Status-changing codes confirm in a dialog and then call actionPresenter.updateOrderStatus, and
 * onOrderDeleted closes the page after the delete result. A REFRESH_ORDER event on RxBus reloads
 * the order. order stays null until showOrder runs, and logistics stays null until
 * showLogisticsInfo runs.
 */
package com.app.duolabox.ui.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.duolabox.R;
import com.app.duolabox.aop.click.ClickAspect;
import com.app.duolabox.aop.click.ClickFilter;
import com.app.duolabox.aop.click.SingleClick;
import com.app.duolabox.base.core.BaseActivity;
import com.app.duolabox.bean.BuyInfoBean;
import com.app.duolabox.bean.LogisticsBean;
import com.app.duolabox.bean.LogisticsListBean;
import com.app.duolabox.bean.OrderBean;
import com.app.duolabox.bean.OrderInfoBean;
import com.app.duolabox.dialog.DoubleButtonDialog;
import com.app.duolabox.event.OrderEventHelper;
import com.app.duolabox.event.RefreshOrderEvent;
import com.app.duolabox.event.RxBus;
import com.app.duolabox.navigation.LoginNavigator;
import com.app.duolabox.util.DisplayUtils;
import com.app.duolabox.util.OrderUtils;
import com.app.duolabox.ui.order.adapter.OrderInfoAdapter;
import com.app.duolabox.ui.order.presenter.OrderDetailController;
import com.app.duolabox.ui.order.presenter.OrderDetailPresenter;
import com.app.duolabox.ui.order.view.OrderDetailView;
import com.app.duolabox.ui.order.view.OrderListView;
import com.app.duolabox.widget.GoodsLayout;
import com.app.duolabox.widget.ItemDecoration.LinearItemDecoration;
import com.app.duolabox.widget.SuperButton;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Also serves the package's order click listener classes, which reach it through the public
 * handleOrderAction.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailController> implements OrderDetailView,OrderListView {

    /**
     * Join point metadata for this class's own onClick. initJoinPoints sets it when the class
     * loads.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Caches the SingleClick read from onClick after the first click and is shared by all
     * instances.
     */
    private static Annotation clickAnnotation;

    @BindView(R.id.sb_one)
    SuperButton mSbOne;
    @BindView(R.id.sb_two)
    SuperButton mSbTwo;
    @BindView(R.id.sb_three)
    SuperButton mSbThree;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.ll_bottom_button)
    LinearLayout mLlBottomButton;
    @BindView(R.id.ll_logistics)
    LinearLayout mLlLogistics;
    @BindView(R.id.ll_order_price)
    LinearLayout mLlOrderPrice;
    @BindView(R.id.tv_receiver_name)
    TextView mTvReceiverName;
    @BindView(R.id.tv_receiver_address)
    TextView mTvReceiverAddress;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.gl_goods)
    GoodsLayout mGlGoods;
    @BindView(R.id.rv_order_info)
    RecyclerView mRvOrderInfo;
    @BindView(R.id.ll_content)
    LinearLayoutCompat mLlContent;

    @BindView(R.id.tv_logistics_title)
    TextView mTvLogisticsTitle;
    @BindView(R.id.tv_logistics_date)
    TextView mTvLogisticsDate;
    @BindView(R.id.tv_other_info)
    TextView mTvOtherInfo;

    private Disposable subscription;
    private OrderInfoAdapter orderInfoAdapter;
    /**
     * Read from the launching intent in initView. Every reload and action 1 use it.
     */
    private String orderNo;
    /**
     * Null until showOrder. refreshOrderViews and most handleOrderAction cases read it with no
     * null check.
     */
    private OrderBean order;
    private OrderDetailPresenter actionPresenter;
    /**
     * Null until showLogisticsInfo. showLogistics checks it and shows a toast while it is missing.
     */
    private LogisticsBean logistics;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailActivity.java", OrderDetailActivity.class);
        // Built once, at class load. The signature describes onClick(View) on this class and is
        // reused for every click's join point.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.app.duolabox.ui.order.OrderDetailActivity", "android.view.View", "view", "", "void"), 459);
    }

    /**
     * Two presenters are in play. actionPresenter is attached to this view here and detached in
     * onDestroy; it serves logistics, buy info and status updates. The order itself is requested
     * through presenter.
     */
    @Override
    public OrderDetailController createPresenter() {
        // showOrder and handleOrderAction call actionPresenter with no null check, so it has to
        // exist before results or clicks arrive.
        actionPresenter = new OrderDetailPresenter();
        actionPresenter.attachView(this);
        return new OrderDetailController();
    }

    @Override
    protected Disposable createPageDisposable() {
        // Each RefreshOrderEvent of type REFRESH_ORDER refetches the order through
        // requestOrderDetail. Other types are ignored.
        return RxBus.getInstance().toObservable(RefreshOrderEvent.class).subscribe(refresh -> {
            switch (refresh.getType()) {
                case RefreshOrderEvent.REFRESH_ORDER:
                    requestOrderDetail();
                    break;

            }
        }, throwable -> {
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra leaves orderNo null, and that null is what getOrderDetail receives.
        orderNo = getIntent().getStringExtra("orderNo");
        requestOrderDetail();
    }

    private List<OrderInfoBean> buildOrderInfoList() {
        List<OrderInfoBean> orderInfoList = new ArrayList<>();
        // Before an order is loaded the list comes back empty.
        if (order != null) {
            orderInfoList.add(new OrderInfoBean("商品金额：", order.getTotalPriceText()));
            orderInfoList.add(new OrderInfoBean("订单编号：", order.getGoodsOrderNo()));
            orderInfoList.add(new OrderInfoBean("下单时间：", order.getCreateTime()));
            // Statuses 2 and 1 add pay time and pay type, and 3 adds the close time. So status 1
            // yields 5 rows, status 3 yields 4, and status 0 yields only the 3 base rows.
            if (order.getOrderStatus() == 2 || order.getOrderStatus() == 1) {
                //待收货、已完成
                orderInfoList.add(new OrderInfoBean("支付时间：", order.getPayTime()));
                orderInfoList.add(new OrderInfoBean("支付方式：", OrderUtils.getPayTypeName(order.getPayType())));
            } else if (order.getOrderStatus() == 3) {
                orderInfoList.add(new OrderInfoBean("关闭时间", order.getUpdateTime()));
            }
        }
        return orderInfoList;
    }

    private void requestOrderDetail() {
        presenter.getOrderDetail(orderNo);
    }

    private void refreshOrderViews() {
        // Needs order and order.getAddress() non-null. Each case sets the text, visibility and a
        // fresh listener for the buttons it shows, replacing the listeners of any earlier refresh.
        switch (order.getOrderStatus()) {
            case 0:
                mTvOrderStatus.setText("等待付款");
                mLlLogistics.setVisibility(View.GONE);
                mLlOrderPrice.setVisibility(View.VISIBLE);
                mTvOrderPrice.setText(order.getTotalPriceText());
                mSbOne.setVisibility(View.GONE);
                mSbTwo.setText("取消订单");
                mSbThree.setText("立即付款");
                mSbTwo.setVisibility(View.VISIBLE);
                mSbThree.setVisibility(View.VISIBLE);
                // In status 0, sb_two runs action 2 (dialog, then status 3) and sb_three runs
                // action 1 (buy info for orderNo).
                mSbTwo.setOnClickListener(new CancelOrderClickListener(this));
                mSbThree.setOnClickListener(new PayOrderClickListener(this));
                break;
            case 1:
                mTvOrderStatus.setText("等待收货");
                mSbOne.setVisibility(View.GONE);
                mSbTwo.setText("查看物流");
                mSbThree.setText("确认收货");
                mSbTwo.setVisibility(View.VISIBLE);
                mSbThree.setVisibility(View.VISIBLE);
                // In status 1, sb_two runs action 6 to show logistics, and sb_three runs action 4,
                // whose dialog sends status 2.
                mSbTwo.setOnClickListener(new ViewLogisticsClickListener(this));
                mSbThree.setOnClickListener(new ConfirmReceiptClickListener(this));
                break;
            case 2:
                mTvOrderStatus.setText("交易完成");
                mSbOne.setText("删除订单");
                mSbTwo.setText("申请售后");
                mSbThree.setText("再次购买");
                mSbOne.setVisibility(View.VISIBLE);
                mSbTwo.setVisibility(View.VISIBLE);
                mSbThree.setVisibility(View.VISIBLE);
                // In status 2, sb_one runs action 3, whose dialog sends status 4, and sb_three
                // runs action 5 to buy the same goods again.
                mSbOne.setOnClickListener(new DeleteOrderClickListener(this));
                mSbTwo.setOnClickListener(new ApplyAfterSaleClickListener(this));
                mSbThree.setOnClickListener(new RebuyClickListener(this));
                break;
            case 3:
                mTvOrderStatus.setText("交易关闭");
                mLlLogistics.setVisibility(View.GONE);
                mSbOne.setText("删除订单");
                mSbOne.setVisibility(View.VISIBLE);
                mSbTwo.setVisibility(View.GONE);
                mSbThree.setVisibility(View.GONE);
                // Status 3 keeps only sb_one, also wired to action 3.
                mSbOne.setOnClickListener(new DeleteClosedOrderClickListener(this));
                break;
            // Any other status leaves the buttons as they were, but still fills the rest of the
            // page and shows the bottom bar.
            default:
                break;
        }

        // Only a default address gets the tag drawable at the end of the name line. Other
        // addresses leave the drawables untouched.
        if (order.getAddress().isDefaultAddress()) {
            mTvReceiverName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_tag_address_default, 0);
        }
        mTvReceiverName.setText(String.format("%s %s", order.getAddress().getName(), OrderUtils.hideMobile(order.getAddress().getMobile())));
        mTvReceiverAddress.setText(String.format("地址：%s%s", order.getAddress().getFullCityName(), order.getAddress().getDetails()));

        mGlGoods.setGoodsInfo(order.getConfirmGoods());

        // The adapter, layout manager and 8dp decoration are set up only on the first refresh.
        // Later refreshes, such as those from RefreshOrderEvent, only swap the rows, so
        // addItemDecoration does not stack spacing.
        if (orderInfoAdapter == null) {
            orderInfoAdapter = new OrderInfoAdapter();

            mRvOrderInfo.setLayoutManager(new LinearLayoutManager(context));
            mRvOrderInfo.addItemDecoration(new LinearItemDecoration(DisplayUtils.dp2px(8.0F)));
            mRvOrderInfo.setAdapter(orderInfoAdapter);
        }
        orderInfoAdapter.setNewInstance(buildOrderInfoList());

        // Content and bottom bar are made visible here, once an order has been bound.
        mLlContent.setVisibility(View.VISIBLE);
        mLlBottomButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrder(OrderBean order) {
        // Stored first, because refreshOrderViews reads the field rather than the parameter.
        this.order = order;
        // Without an express number the logistics panel is hidden and no logistics request is
        // made.
        if (OrderUtils.isNotEmpty(this.order.getExpressNo()))
            actionPresenter.getLogistics(order,this.order.getExpressNo());
        else
            mLlLogistics.setVisibility(View.GONE);
        refreshOrderViews();
    }


    @Override
    public void showLogisticsInfo(OrderBean order, LogisticsBean logisticsBean) {
        // Kept for showLogistics, which passes it on to the logistics screen.
        this.logistics = logisticsBean;
        mLlLogistics.setVisibility(View.VISIBLE);

        mTvOtherInfo.setText(logisticsBean.getComName());

        if (logisticsBean.getData() != null) {
            // Only the first entry of data fills the title and date. A null or empty list leaves
            // both as they were, while the company name is still set.
            if (logisticsBean.getData().size() > 0) {
                LogisticsListBean logisticsListBean = logisticsBean.getData().get(0);
                mTvLogisticsTitle.setText(logisticsListBean.getContext());
                mTvLogisticsDate.setText(logisticsListBean.getFtime());
            }

        }

    }

    @Override
    public void showBuyInfo(BuyInfoBean buyInfoBean) {
        LoginNavigator.toBuy(context, buyInfoBean);
    }

    @Override
    public void showOrderList(List<OrderBean> list) {
    }


    @Override
    public void onOrderDeleted(final int orderStatus) {
        // Runs for every status, including the 3 and 2 sent by the other dialogs. Only 4, the
        // value the delete dialog sends, shows a toast and closes the page.
        OrderEventHelper.notifyOrderChanged();
        if (orderStatus == 4) {
            showToast("订单删除成功");
            finish();
        }
    }

    public void handleOrderAction(int type) {
        // Codes: 1 requests buy info for orderNo. 2, 4 and 3 ask in a dialog and on confirm set
        // statuses 3, 2 and 4. 5 buys the goods again, 6 shows logistics, and 7 opens after-sale
        // for the order number. Other values do nothing.
        switch (type) {
            case 1:
                actionPresenter.getBuyInfo(orderNo);
                break;
            // The braces give each dialog case its own builder variable, so the three cases can
            // reuse the name.
            case 2: {
                DoubleButtonDialog.Builder builder = new DoubleButtonDialog.Builder(context);
                builder.setContent("是否取消该订单？");
                builder.setOnButtonClickListener(new DoubleButtonDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // order is read when confirm is pressed, not when the dialog opened, so a
                        // reload in between sends the newer order's id.
                        actionPresenter.updateOrderStatus(order.getGoodsOrderId(), 3);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
            break;
            case 5:
                // Needs order loaded. Listeners that send 5 exist only after refreshOrderViews has
                // run.
                LoginNavigator.toBuyAgain(context, order.getConfirmGoods());
                break;
            case 4: {
                DoubleButtonDialog.Builder builder = new DoubleButtonDialog.Builder(context);
                builder.setContent("是否确认收货？");
                builder.setOnButtonClickListener(new DoubleButtonDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        actionPresenter.updateOrderStatus(order.getGoodsOrderId(), 2);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
            break;
            case 3: {
                DoubleButtonDialog.Builder builder = new DoubleButtonDialog.Builder(context);
                builder.setContent("是否删除该订单？");
                builder.setOnButtonClickListener(new DoubleButtonDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        actionPresenter.updateOrderStatus(order.getGoodsOrderId(), 4);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
            break;
            case 6:
                showLogistics();
                break;
            case 7:
                LoginNavigator.toApplyAfterSale(context,order.getGoodsOrderNo());

                break;
            default:
                break;
        }
    }

    private void showLogistics(){
        // logistics is set only by showLogisticsInfo. Until that result arrives, or when the order
        // has no express number, the user gets the toast instead.
        if(logistics!=null){
            LoginNavigator.toLogistics(context, order.getConfirmGoods().getCoverUrl(), order.getExpressNo(), logistics);
        }else{
            showToast("暂无物流信息，请稍后重试");
        }

    }

    private static final void onClickBody(OrderDetailActivity activity, View v, JoinPoint joinPoint) {
        // A click on the ll_logistics panel goes straight to showLogistics, the same target as
        // action 6.
        activity.showLogistics();
    }

    // Runs the click unless it comes too soon after the last one; views listed in ignoreView always pass.
    private static final void onClickAdvice(OrderDetailActivity activity, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        View view = null;
        // The last View argument is kept. onClick passes the clicked view as its only argument.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view == null) {
            return;
        }
        if (singleClick.ignoreView().length > 0) {
            int[] ignoredIds = singleClick.ignoreView();
            int length = ignoredIds.length;
            int i = 0;
            while (i < length) {
                // A matching id runs showLogistics at once and skips ClickFilter. Otherwise the
                // scan ends and the interval check decides.
                if (view.getId() != ignoredIds[i]) {
                    i++;
                } else {
                    onClickBody(activity, v, proceedingJoinPoint);
                    return;
                }
            }
        }
        if (ClickFilter.isValidClick(view, singleClick.clickIntervals())) {
            onClickBody(activity, v, proceedingJoinPoint);
        }
    }

    @OnClick({R.id.ll_logistics})
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            ClickAspect aspect = ClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // The lookup must match this method's name and View parameter. Otherwise a
                // NoSuchMethodException leaves through rethrow.
                annotation = OrderDetailActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // actionPresenter is null if createPresenter never ran.
        if (actionPresenter != null) {
            actionPresenter.detachView();
        }
        super.onDestroy();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where it is called, so checked throwables pass out
        // unwrapped and undeclared.
        throw (T) thrown;
    }
}
