/*
 * Shows a bottom-anchored dialog where the buyer picks one value per product attribute, sets a
 * quantity and starts an order. setupViews binds the views and shows the goods-level price.
 * setupSkuSelection then turns goodsSpec into a ProductModel: attribute strings become members,
 * shown in one SkuAdapter per attribute, and each spec's sorted sku values become a ';'-joined key
 * into a stock map. A SkuSelectionHandler per adapter updates member statuses on each click and
 * calls back here to redraw price and stock from the selected model. Both buy buttons go through
 * createOrder, which checks that the selection is complete and, for some goods, the balance before
 * opening order confirmation.
 */
package com.app.duolabox.dialog.sku;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.duolabox.R;
import com.app.duolabox.bean.AttributeBean;
import com.app.duolabox.bean.ConfirmGoodsBean;
import com.app.duolabox.bean.GoodsDetailBean;
import com.app.duolabox.bean.GoodsSpecBean;
import com.app.duolabox.bean.GoodsSpecListBean;
import com.app.duolabox.bean.SkuBean;
import com.app.duolabox.bean.sku.BaseSkuModel;
import com.app.duolabox.bean.sku.ProductModel;
import com.app.duolabox.j.c.AccountAssets;
import com.app.duolabox.dialog.BaseDialog;
import com.app.duolabox.dialog.sku.adapter.SkuAdapter;
import com.app.duolabox.navigation.LoginNavigator;
import com.app.duolabox.utils.PriceFormatter;
import com.app.duolabox.utils.ToastUtils;
import com.app.duolabox.utils.image.ImageLoader;
import com.app.duolabox.widget.SuperButton;
import com.app.duolabox.widget.layoutmanager.FlowLayoutManager;
import com.bumptech.glide.Glide;

/**
 * @description 选择规格dialog
 *
 */
public class SelectSpecificationsDialog extends BaseDialog {

    @BindView(R.id.iv_goods_img)
    ImageView mIvGoodsImg;
    @BindView(R.id.tv_goods_duola)
    TextView mTvGoodsDuoLa;
    @BindView(R.id.tv_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_goods_repertory)
    TextView mTvGoodsRepertory;
    @BindView(R.id.imgViewClose)
    ImageView mImgViewClose;
    @BindView(R.id.lvCommodityProperty)
    LinearLayout mLvCommodityProperty;
    @BindView(R.id.iv_decrease)
    ImageView mIvDecrease;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.iv_increase)
    ImageView mIvIncrease;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.sb_money_buy)
    SuperButton mSbMoneyBuy;
    @BindView(R.id.sb_other_buy)
    SuperButton mSbOtherBuy;
    @BindView(R.id.layout_bottom)
    LinearLayoutCompat mLayoutBottom;

    /**
     * Order quantity shown in mTvAmount; it starts at 1 and the decrease button never takes it
     * below 1.
     */
    private int quantity = 1;
    private GoodsDetailBean goodsDetail;
    private GoodsSpecBean goodsSpec;
    private AccountAssets accountAssets;

    /**
     * Rebuilt by setupSkuSelection from goodsSpec; it holds the attribute lists and the map from
     * spec key to stock model.
     */
    private ProductModel product;
    /**
     * Shared with every SkuSelectionHandler; it holds the adapters, the currently selected members
     * and the stocks map used for availability checks.
     */
    private SkuManager skuManager;

    public interface OnSelectListener {

    }

    /**
     * goodsDetail is read by every price and order path, so it must not be null. goodsSpec may be
     * null, which gives a dialog with no attribute rows. accountAssets is only read by the balance
     * check in createOrder.
     */
    public SelectSpecificationsDialog(Context context, final GoodsDetailBean goodsDetail, GoodsSpecBean goodsSpec, AccountAssets accountAssets) {
        super(context);
        this.goodsDetail = goodsDetail;
        this.goodsSpec = goodsSpec;
        this.accountAssets = accountAssets;

        setDimAmount(1.0f);
        setGravity(Gravity.BOTTOM);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_specifications;
    }

    /**
     * Binding must come first because refreshPrice and the SKU setup write into the bound views.
     * skuManager must exist before setupSkuSelection, which fills its adapter list.
     */
    @Override
    protected void setupViews() {
        ButterKnife.bind(this);
        skuManager = new SkuManager();
        refreshPrice();
        ImageLoader.load(Glide.with(mContext), mIvGoodsImg, goodsDetail.getCoverUrl());
        setupSkuSelection();

        applyGoodsTypeButtons();
    }

    /**
     * Goods types 3 and 4 keep only the second buy button, relabelled as a plain buy-now action.
     */
    private void applyGoodsTypeButtons() {
        if (this.goodsDetail.getGoodsType() == 3 || this.goodsDetail.getGoodsType() == 4) {
            mSbMoneyBuy.setVisibility(View.GONE);
            mSbOtherBuy.setText("立即购买");

        }
    }

    /**
     * Shows goods-level values before a full SKU is chosen. The secondary amount depends on goods
     * type: 3 uses the youpin bond, 4 the contribute value, and any other type duola treasure. The
     * same mapping appears in the selection callback and in createOrder, so change all three
     * together.
     */
    private void refreshPrice() {
        //默认价格
        if (this.goodsDetail.getGoodsType() == 3) {
            //优品
            updatePriceView(this.goodsDetail.getPrice(), this.goodsDetail.getYoupinBond(), this.goodsDetail.getStoreCount());
        } else if (this.goodsDetail.getGoodsType() == 4) {
            updatePriceView(this.goodsDetail.getPrice(), this.goodsDetail.getContributeValue(), this.goodsDetail.getStoreCount());
        } else {
            updatePriceView(this.goodsDetail.getPrice(), this.goodsDetail.getDuolaTreasure(), this.goodsDetail.getStoreCount());
        }
    }


    /**
     * Order matters here: the attribute views, and so the adapters, must exist before listeners
     * are attached and before the initial out-of-stock pass, because both loop over skuManager's
     * adapters.
     */
    private void setupSkuSelection() {
        // Clears state from any earlier run so the adapter list holds only the adapters created
        // below; the handlers iterate every adapter in that list.
        skuManager.getSelectedMembers().clear();
        skuManager.getAdapters().clear();
        product = new ProductModel();
        if (goodsSpec != null) {
            if (goodsSpec.getAttributes() != null) {
                for (AttributeBean attributesEntity : goodsSpec.getAttributes()) {
                    ProductModel.AttributesEntity attribute = new ProductModel.AttributesEntity();
                    attribute.setName(attributesEntity.getName());
                    attribute.setId(attributesEntity.getId());
                    // attributeCollect is a comma-separated list, so "S,M,L" yields three members
                    // for this attribute, each carrying the attribute id and name.
                    String[] strings = attributesEntity.getAttributeCollect().split(",");
                    for (String string : strings) {
                        attribute.getAttributeMembers().add(new ProductModel.AttributesEntity.AttributeMembersEntity(attributesEntity.getId(), attributesEntity.getName(), string));
                    }
                    product.getAttributes().add(attribute);
                }
            }
            if (goodsSpec.getGoodsSpecs() != null) {
                for (GoodsSpecListBean entity : goodsSpec.getGoodsSpecs()) {
                    // Sku values are bubble-sorted by skuId ascending so a spec gets the same key
                    // whatever order the server sends. For example, skus (id 7, "Red") and (id 3,
                    // "L") become the key "L;Red", with no trailing separator.
                    if (entity.getSkuList() != null) {

                        //skuList排序
                        for (int x = 0; x < entity.getSkuList().size() - 1; x++) {
                            int y;
                            for (y = 0; y < entity.getSkuList().size() - 1 - x; y++) {
                                if (entity.getSkuList().get(y).getSkuId() > entity.getSkuList().get(y + 1).getSkuId()) {
                                    SkuBean skuBean = entity.getSkuList().get(y);
                                    entity.getSkuList().set(y, entity.getSkuList().get(y + 1));
                                    entity.getSkuList().set(y + 1, skuBean);
                                }
                            }
                        }


                        StringBuilder specName = new StringBuilder();
                        for (int i = 0; i < entity.getSkuList().size(); i++) {
                            if (i < entity.getSkuList().size() - 1) {
                                specName.append(entity.getSkuList().get(i).getSkuValue()).append(";");
                            } else {
                                specName.append(entity.getSkuList().get(i).getSkuValue());
                            }
                        }

                        // Maps the key to a BaseSkuModel holding price, all three secondary
                        // amounts, stock and ids. A later spec with the same key replaces the
                        // earlier entry.
                        product.getProductStocks().put(specName.toString(), new BaseSkuModel(entity.getPrice(), entity.getDuolaTreasure(), entity.getYoupinBond(), entity.getContributeValue(), entity.getStoreCount(), entity.getGoodsId(), entity.getGoodsSpecId()));
                    }
                }
                Log.d("TAG", "produceModel.productStocks=" + product.getProductStocks().toString());
            }

        }
        //dynamic add attributes
        for (final ProductModel.AttributesEntity attribute : product.getAttributes()) {
            addAttributeView(attribute);
        }
        //sku combination algorithm
        skuManager.setCombinations(SkuCombinationBuilder.buildCombinations(product.getProductStocks()));
        for (String key : skuManager.getStocks().keySet()) {
            Log.d("TAG", "key = " + key + " value = " + skuManager.getStocks().get(key));
        }

        //which items is selected then disabled unnecessary items
        for (SkuAdapter skuAdapter : skuManager.getAdapters()) {
            // Each adapter gets its own handler that shares skuManager. After a click, the handler
            // updates statuses across all adapters and then calls onSelectionChanged.
            skuAdapter.setOnItemClickListener(new SkuSelectionHandler(skuManager, skuAdapter, new SkuSelectionHandler.SelectionCallback() {
                @Override
                public void onSelectionChanged() {
                    BaseSkuModel skuModel = skuManager.getSelectedModel();
                    // A null model falls back to refreshPrice, which restores the goods-level
                    // defaults.
                    if (skuModel != null) {
                        //价格
                        if (goodsDetail.getGoodsType() == 3) {
                            //优品
                            updatePriceView(skuModel.getPrice(), skuModel.getYoupinBond(), skuModel.getStock());
                        } else if (goodsDetail.getGoodsType() == 4) {
                            updatePriceView(skuModel.getPrice(), skuModel.getContributeValue(), skuModel.getStock());
                        } else {
                            updatePriceView(skuModel.getPrice(), skuModel.getDuoLaTreasure(), skuModel.getStock());
                        }
                    } else {
                        refreshPrice();
                    }
                }
            }));
        }

        // Initial pass: a value whose single-value key is absent from stocks, or has stock of 0 or
        // less, gets status 2, which the handler treats as unclickable. For example, if "L" maps
        // to stock 0, L starts disabled.
        for (int i = 0; i < skuManager.getAdapters().size(); i++) {
            for (ProductModel.AttributesEntity.AttributeMembersEntity value : skuManager.getAdapters().get(i).getMembers()) {
                //无库存的规格置为不可选
                BaseSkuModel cacheSkuModelBean = skuManager.getStocks().get("" + value.getValue());
                if (cacheSkuModelBean == null || cacheSkuModelBean.getStock() <= 0) {
                    value.setStatus(2);
                }
            }
        }
    }

    /**
     * Inflates a title and a flow-wrapped value list for each attribute. Adapters are registered
     * in attribute order, which is also the order in which the handler gathers the selected
     * members.
     */
    private void addAttributeView(ProductModel.AttributesEntity attributesEntity) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_spec_item, null);

        TextView title = layout.findViewById(R.id.tv_title);
        title.setText(attributesEntity.getName());

        RecyclerView valueRv = layout.findViewById(R.id.rv_spec_items);
        valueRv.setLayoutManager(new FlowLayoutManager());
        SkuAdapter adapter = new SkuAdapter(attributesEntity.getAttributeMembers());
        valueRv.setAdapter(adapter);

        skuManager.getAdapters().add(adapter);
        mLvCommodityProperty.addView(layout);
    }


    /**
     * The money buy button always orders with type 1. The other buy button uses type 4 for normal
     * goods and type 1 otherwise. Quantity clicks change only the field and its label; the price
     * view is not recomputed.
     */
    @OnClick({R.id.sb_money_buy, R.id.sb_other_buy, R.id.imgViewClose, R.id.iv_decrease, R.id.iv_increase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_money_buy:
                createOrder(1);
                break;
            case R.id.sb_other_buy:
                if (this.goodsDetail.isNormal()) {
                    createOrder(4);
                } else {
                    createOrder(1);
                }
                break;
            case R.id.imgViewClose:
                dismiss();
                break;
            case R.id.iv_decrease:
                if (quantity != 1) {
                    quantity = quantity - 1;
                    mTvAmount.setText(quantity + "");
                }
                break;
            case R.id.iv_increase:
                mIvIncrease.setEnabled(true);
                quantity = quantity + 1;
                mTvAmount.setText(quantity + "");
                break;
        }
    }

    /**
     * Stops with a toast until the selection is complete; the non-null use of getSelectedModel
     * below relies on that check.
     */
    private void createOrder(int type) {
        if (!skuManager.isComplete()) {
            ToastUtils.show("请先选择规格");
            return;
        }
        BaseSkuModel skuModelBean = skuManager.getSelectedModel();
        ConfirmGoodsBean confirmGoodsBean = new ConfirmGoodsBean();
        confirmGoodsBean.setSkuText(skuManager.getSkuText());
        confirmGoodsBean.setNumber(quantity);
        confirmGoodsBean.setCoverUrl(this.goodsDetail.getCoverUrl());
        confirmGoodsBean.setName(this.goodsDetail.getName());
        confirmGoodsBean.setGoodsId(skuModelBean.getGoodsId());
        confirmGoodsBean.setSpecId(skuModelBean.getGoodsSpecsId());
        confirmGoodsBean.setType(type);
        confirmGoodsBean.setGoodsType(this.goodsDetail.getGoodsType());
        confirmGoodsBean.setPrice(skuModelBean.getPrice());
        Log.d("TAG", "duolaTreasure=" + skuModelBean.getDuoLaTreasure());

        // The bean's duola-treasure slot carries whichever secondary amount matches the goods
        // type, using the same mapping as refreshPrice.
        if (this.goodsDetail.getGoodsType() == 3) {
            //优品
            confirmGoodsBean.setDuoLaTreasure(skuModelBean.getYoupinBond());
        } else if (this.goodsDetail.getGoodsType() == 4) {
            confirmGoodsBean.setDuoLaTreasure(skuModelBean.getContributeValue());
        } else {
            confirmGoodsBean.setDuoLaTreasure(skuModelBean.getDuoLaTreasure());
        }

        //余额不足判断
        if (!this.goodsDetail.isNormal()) {
            if (this.goodsDetail.getGoodsType() == 3) {
                if (accountAssets.getYoupinBond() < confirmGoodsBean.getTotalDuoLaTreasure()) {
                    ToastUtils.show("您的优品券不足！");
                    return;
                }

            } else if (this.goodsDetail.getGoodsType() == 4) {
                if (accountAssets.getContributeValue() < confirmGoodsBean.getTotalDuoLaTreasure()) {
                    ToastUtils.show("您的贡献值不足");
                    return;
                }
            }
        }

        LoginNavigator.openConfirmOrder(mContext, confirmGoodsBean);
    }

    /**
     * Normal goods show cash and duola treasure on separate lines. Otherwise the price view is
     * hidden and one combined string goes into mTvGoodsDuoLa. When secondaryAmount is 0 or less,
     * only the cash part is shown. For other types with secondaryAmount > 0, priceString stays
     * empty.
     */
    private void updatePriceView(double price, double secondaryAmount, int stock) {
        //价格
        if (this.goodsDetail.isNormal()) {
            mTvGoodsPrice.setText(Html.fromHtml(String.format("现金：<big><b>¥%s</b></big>", PriceFormatter.format(price))));
            mTvGoodsDuoLa.setText(Html.fromHtml(String.format("哆啦宝：<big><b>%s</b></big>", PriceFormatter.format(secondaryAmount))));
        } else {
            // The cash line is hidden and this method never shows it again, so the combined string
            // built below is the only price shown.
            mTvGoodsPrice.setVisibility(View.GONE);
            String priceString = "";
            if (secondaryAmount > 0) {
                //优品
                if (this.goodsDetail.getGoodsType() == 3) {
                    priceString = String.format("¥%s+%s优品券", PriceFormatter.format(price), PriceFormatter.format(secondaryAmount));
                } else if (this.goodsDetail.getGoodsType() == 4) {
                    priceString = String.format("¥%s+%s贡献值", PriceFormatter.format(price), PriceFormatter.format(secondaryAmount));
                }
            } else {
                priceString = String.format("¥%s", PriceFormatter.format(price));
            }
            // Html.fromHtml renders the br, big and b tags, which puts the label above the bold
            // amount.
            mTvGoodsDuoLa.setText(Html.fromHtml(String.format("价格<br><big><b>%s</b></big>", priceString)));
        }

        //库存
        mTvGoodsRepertory.setText(String.format("剩余%s件", stock));
    }


}
