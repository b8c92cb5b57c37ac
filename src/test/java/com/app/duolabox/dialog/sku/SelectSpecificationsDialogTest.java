/*
 * Exercises the goods spec dialog with two attributes, three colours and two sizes, and three
 * specs, one of them empty. It pins which values are enabled from stock, how price, treasure and
 * stock text follow a full choice, how the quantity moves, the balance check, and what is handed
 * to the confirm-order screen. The last test calls SkuCombinationBuilder directly to pin how
 * partial choices sum stock.
 */
package com.app.duolabox.dialog.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.duolabox.R;
import com.app.duolabox.bean.ConfirmGoodsBean;
import com.app.duolabox.bean.GoodsDetailBean;
import com.app.duolabox.bean.GoodsSpecBean;
import com.app.duolabox.bean.sku.BaseSkuModel;
import com.app.duolabox.j.c.AccountAssets;
import com.app.duolabox.navigation.LoginNavigator;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectSpecificationsDialogTest {
    /**
     * Spec data: 红色 S has 5 in stock, 红色 M has 0, 蓝色 S has 3, and 绿色 appears in no spec; every
     * spec costs 10 with duolaTreasure 2, youpinBond 3 and contributeValue 4.
     */
    private static final String SPEC = "{\"attributes\":["
            + "{\"id\":1,\"name\":\"颜色\",\"attributeCollect\":\"红色,蓝色,绿色\"},"
            + "{\"id\":2,\"name\":\"尺码\",\"attributeCollect\":\"S,M\"}],"
            + "\"goodsSpecs\":["
            + spec(11, "红色", "S", 5) + "," + spec(12, "红色", "M", 0) + "," + spec(13, "蓝色", "S", 3) + "]}";

    private static String spec(int id, String colour, String size, int stock) {
        // skuList out of attribute order: the dialog sorts it by skuId
        return "{\"goodsId\":7,\"goodsSpecId\":" + id + ",\"price\":10,\"duolaTreasure\":2,\"youpinBond\":3,\"contributeValue\":4,"
                + "\"storeCount\":" + stock + ",\"skuList\":[{\"skuId\":2,\"skuValue\":\"" + size + "\"},{\"skuId\":1,\"skuValue\":\"" + colour + "\"}]}";
    }

    /**
     * Builds the dialog on a fresh activity for goods with price 9, treasure 1 and stock 8, shown
     * until a full choice is made, and sets both the youpinBond and contributeValue balances to
     * balance; idling lets the lists bind.
     */
    private SelectSpecificationsDialog show(int goodsType, double balance) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Gson gson = new Gson();
        GoodsDetailBean goods = gson.fromJson("{\"name\":\"保温杯\",\"goodsType\":" + goodsType
                + ",\"price\":9,\"duolaTreasure\":1,\"youpinBond\":1,\"contributeValue\":1,\"storeCount\":8}", GoodsDetailBean.class);
        AccountAssets assets = new AccountAssets();
        assets.setYoupinBond(balance);
        assets.setContributeValue(balance);
        SelectSpecificationsDialog dialog = new SelectSpecificationsDialog(activity, goods, gson.fromJson(SPEC, GoodsSpecBean.class), assets);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View value(SelectSpecificationsDialog dialog, int attribute, int position) {
        // The attribute list holds one row per attribute, each with its own rv_spec_items list of
        // values; findViewHolderForAdapterPosition needs that list laid out, hence the idle after
        // show and after each click.
        RecyclerView values = dialog.mLvCommodityProperty.getChildAt(attribute).findViewById(R.id.rv_spec_items);
        return values.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void choose(SelectSpecificationsDialog dialog, int attribute, int position) {
        click(value(dialog, attribute, position));
    }

    /**
     * performClick runs the listener and the idle lets any posted updates reach the views before
     * the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    private static Intent confirmOrder() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test unless the confirm-order screen is the next started activity.
        assertEquals(LoginNavigator.CONFIRM_ORDER, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void choosingASpecAndBuyingNormalGoods() {
        SelectSpecificationsDialog dialog = show(1, 0);
        // Before any choice the goods' own price 9, treasure 1 and stock 8 are shown.
        assertEquals(2, dialog.mLvCommodityProperty.getChildCount());
        assertEquals("现金：¥9", text(dialog.mTvGoodsPrice));
        assertEquals("哆啦宝：1", text(dialog.mTvGoodsDuoLa));
        assertEquals("剩余8件", text(dialog.mTvGoodsRepertory));
        // no stock at all: 绿色 (no spec) and M (its only spec is empty)
        assertFalse(value(dialog, 0, 2).isEnabled());
        assertFalse(value(dialog, 1, 1).isEnabled());
        assertTrue(value(dialog, 1, 0).isEnabled());

        // Buying before every attribute has a value is refused with a toast.
        click(dialog.mSbMoneyBuy);
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());

        // Choosing 蓝色 leaves 红色 enabled because no size is chosen yet, and the stock text keeps
        // the goods' 8 until every attribute has a value.
        choose(dialog, 0, 1);
        assertTrue(value(dialog, 0, 1).isSelected());
        assertTrue(value(dialog, 0, 0).isEnabled());
        assertEquals("剩余8件", text(dialog.mTvGoodsRepertory));

        // With 红色 and S chosen, spec 11 takes over: price 10, treasure 2, stock 5.
        choose(dialog, 0, 0);
        choose(dialog, 1, 0);
        assertEquals("现金：¥10", text(dialog.mTvGoodsPrice));
        assertEquals("哆啦宝：2", text(dialog.mTvGoodsDuoLa));
        assertEquals("剩余5件", text(dialog.mTvGoodsRepertory));
        // Choosing S again deselects it, so the text falls back to the goods' stock 8; the next
        // choose selects it again.
        choose(dialog, 1, 0);
        assertEquals("剩余8件", text(dialog.mTvGoodsRepertory));
        choose(dialog, 1, 0);

        // The amount never drops below 1; from 1, up, up, down gives 2.
        click(dialog.mIvDecrease);
        assertEquals("1", text(dialog.mTvAmount));
        click(dialog.mIvIncrease);
        click(dialog.mIvIncrease);
        click(dialog.mIvDecrease);
        assertEquals("2", text(dialog.mTvAmount));

        // Other-buy hands the chosen spec, the amount, the spec price and treasure on as
        // confirmGoods; goods type 1 goes out as type 4, and the sku text joins the values in
        // attribute order, 红色 S, although skuList lists size first.
        click(dialog.mSbOtherBuy);
        ConfirmGoodsBean goods = (ConfirmGoodsBean) confirmOrder().getSerializableExtra("confirmGoods");
        assertEquals(11, goods.getSpecId());
        assertEquals(2, goods.getNumber());
        assertEquals(10, goods.getPrice(), 0);
        assertEquals(2, goods.getDuoLaTreasure(), 0);
        assertEquals(4, goods.getType());
        assertEquals("红色 S", goods.getSkuText());

        click(dialog.mImgViewClose);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choosingAValueDisablesWhatHasNoStockWithIt() {
        SelectSpecificationsDialog dialog = show(1, 0);
        choose(dialog, 0, 1);
        // 蓝色 has no M spec at all, 红色 has an empty one
        assertFalse(value(dialog, 1, 1).isEnabled());
        // The second choose of 蓝色 deselects it, leaving S as the only choice.
        choose(dialog, 1, 0);
        choose(dialog, 0, 1);
        // with S chosen: 红色 and 蓝色 both have stock, 绿色 none
        assertTrue(value(dialog, 0, 0).isEnabled());
        assertTrue(value(dialog, 0, 1).isEnabled());
        assertFalse(value(dialog, 0, 2).isEnabled());
    }

    @Test
    public void couponAndContributionGoodsCheckTheBalance() {
        // Goods type 3 with both balances at 5: the cash button is hidden and the price line reads
        // cash plus 优品券.
        SelectSpecificationsDialog dialog = show(3, 5);
        assertEquals(View.GONE, dialog.mSbMoneyBuy.getVisibility());
        assertEquals("价格\n¥9+1优品券", text(dialog.mTvGoodsDuoLa).replace("\n\n", "\n"));
        choose(dialog, 0, 0);
        choose(dialog, 1, 0);
        // Two of spec 11 need 2 × youpinBond 3 = 6 against a balance of 5, so buying is refused
        // with a toast and nothing is started.
        click(dialog.mIvIncrease);
        click(dialog.mSbOtherBuy);
        assertEquals("您的优品券不足！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Goods type 4 with both balances at 8: one of spec 11 goes through, the treasure field
        // carries 4, the spec's contributeValue, and the type sent is 1.
        dialog = show(4, 8);
        choose(dialog, 0, 0);
        choose(dialog, 1, 0);
        click(dialog.mSbOtherBuy);
        ConfirmGoodsBean goods = (ConfirmGoodsBean) confirmOrder().getSerializableExtra("confirmGoods");
        assertEquals(4, goods.getDuoLaTreasure(), 0);
        assertEquals(1, goods.getType());
    }

    @Test
    public void combinationsSumTheStockOfEverySpecWithThatChoice() {
        // Keys join values with ; in attribute order; as the assertions read them, the first
        // argument is the price and the fifth the stock.
        Map<String, BaseSkuModel> specs = new LinkedHashMap<>();
        specs.put("红色;S", new BaseSkuModel(10, 0, 0, 0, 5, 7, 11));
        specs.put("红色;M", new BaseSkuModel(12, 0, 0, 0, 2, 7, 12));
        specs.put("蓝色;S", new BaseSkuModel(10, 0, 0, 0, 3, 7, 13));
        // Every subset of a key's values becomes a combination: 红色 sums 5 + 2 = 7, S sums 5 + 3 =
        // 8, M is 2; the three full keys plus 红色, 蓝色, S and M make 7 entries.
        Map<String, BaseSkuModel> combinations = SkuCombinationBuilder.buildCombinations(specs);
        assertEquals(7, combinations.get("红色").getStock());
        assertEquals(8, combinations.get("S").getStock());
        assertEquals(2, combinations.get("M").getStock());
        // A full key keeps the spec's own price, 12 for 红色;M.
        assertEquals(12, combinations.get("红色;M").getPrice(), 0);
        assertEquals(7, combinations.size());
        // Combination keys keep attribute order, so a reversed key such as S;红色 is never built.
        assertNull(combinations.get("S;红色"));
        // Summing must leave the input models alone: 红色;S still holds 5.
        assertEquals(5, specs.get("红色;S").getStock());
    }
}
