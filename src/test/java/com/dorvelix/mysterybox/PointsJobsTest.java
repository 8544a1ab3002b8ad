/*
 * Tests the points mall tab, exchanging points for an item and the points record against the test
 * backend. The mall tests start the main activity on the exchange tab and wait for its six items
 * through openMall; the record test sets up its state with api calls and opens its screen
 * directly. Rows are read only after laidOut has measured the list. The exchange test fills the
 * form one field at a time through submitExpecting, so each validation message is checked in the
 * order the screen applies them. After a successful exchange, it checks both the server's stored
 * points and the mall's reload.
 */
package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.ui.WebViewActivity;
import com.dorvelix.mysterybox.data.GoodsData;
import com.dorvelix.mysterybox.ui.ExchangeFragment;
import com.dorvelix.mysterybox.ui.exchange.ExchangeDetailsActivity;
import com.dorvelix.mysterybox.ui.exchange.IntegralRecordActivity;
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 14: the points mall (J34), exchanging points for an item (J35) and the points record (J36). */
public class PointsJobsTest extends ServerTest {
    /** Lays the list out now so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView create view holders; before
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Waits until the ExchangeFragment is attached and then until its adapter holds the six seeded
     * items before returning it.
     */
    private ExchangeFragment openMall(MainActivity main) {
        waitFor("the tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExchangeFragment));
        ExchangeFragment mall = (ExchangeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExchangeFragment).findFirst().get();
        waitFor("the points items", () -> mall.getAdapter().getData().size() == 6);
        return mall;
    }

    /** J34: my points, the items, the points sort both ways, the rules page, an item's dialog leading to the exchange. */
    @Test
    public void pointsMall() {
        loginDemo();
        MainActivity main = mainOnTab(R.id.rb_exchange);
        ExchangeFragment mall = openMall(main);
        // The waits below read this list, so they only see a new order if the adapter refills this
        // same list object.
        List<GoodsData> items = mall.getAdapter().getData();
        assertEquals("500积分", ((TextView) mall.requireView().findViewById(R.id.tv_my_integral)).getText().toString());

        // The first click on the points sort puts the 900-point item first (high to low); the
        // second puts the 120-point item first (low to high).
        mall.requireView().findViewById(R.id.btn_integral).performClick();
        waitFor("high to low", () -> "900".equals(items.get(0).getNeed_points()));
        mall.requireView().findViewById(R.id.btn_integral).performClick();
        waitFor("low to high", () -> "120".equals(items.get(0).getNeed_points()));

        mall.requireView().findViewById(R.id.btn_rule).performClick();
        Intent rule = shadowOf(main).getNextStartedActivity();
        assertTrue(rule.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("rule.html#points"));

        // After the low-to-high sort, row 0 is the 120-point item; the list is laid out so that
        // row exists.
        RecyclerView list = laidOut(mall.requireView().findViewById(R.id.mRecyclerView));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已兑换95份", ((TextView) first.findViewById(R.id.item_describe)).getText().toString());
        // Clicking the row shows the item's exchange button inside the main activity, labelled
        // with its points.
        first.performClick();
        TextView exchange = main.findViewById(R.id.btnExchange);
        assertEquals("120积分 直接兑换", exchange.getText().toString());
        exchange.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ExchangeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The user's 500 points are passed to the details screen as the "integral" extra.
        assertEquals("500", details.getStringExtra("integral"));
    }

    /** J35: each missing field stops with its message; too few points → the server's message; enough → deducted, to ship, the mall reloads. */
    @Test
    public void exchangePointsForAnItem() {
        loginDemo();
        MainActivity main = mainOnTab(R.id.rb_exchange);
        ExchangeFragment mall = openMall(main);
        // Calls the item listener directly for position 0 in the default order, so no layout is
        // needed for this test.
        mall.getAdapter().getOnItemClickListener().onItemClick(mall.getAdapter(), mall.requireView(), 0);
        main.findViewById(R.id.btnExchange).performClick();
        ExchangeDetailsActivity ex = Robolectric.buildActivity(ExchangeDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The title is filled once the item's details arrive; the form is only used after that.
        waitFor("the item", () -> ((TextView) ex.findViewById(R.id.tvGoodsTitle)).length() > 0);
        assertEquals("我的积分：500", ((TextView) ex.findViewById(R.id.tv_integral)).getText().toString());

        // Each submit with one field missing must show that field's message synchronously, in this
        // order: name, phone, region, detail address.
        submitExpecting(ex, "请输入收货姓名");
        ((EditText) ex.findViewById(R.id.etName)).setText("张三");
        submitExpecting(ex, "请输入手机号码");
        ((EditText) ex.findViewById(R.id.etPhone)).setText("13900000000");
        submitExpecting(ex, "请选择所在地区");
        // The region picker can only open once its data is loaded.
        waitFor("the regions", ex.getAddressUtils()::isLoaded);
        ex.findViewById(R.id.text_select_area).performClick();
        ViewGroup decor = (ViewGroup) ex.getWindow().getDecorView();
        // Clicks the picker's confirm text to accept the region shown by default.
        clickText(decor, "确定");
        submitExpecting(ex, "请输入详细地址");
        ((EditText) ex.findViewById(R.id.etDetailsAddress)).setText("中山路1号");
        // Two raises of the count make the exchange cost more than the user's 500 points, so the
        // server refuses it with its message.
        ex.findViewById(R.id.btnAdd).performClick();
        ex.findViewById(R.id.btnAdd).performClick();
        ex.findViewById(R.id.btn_shipsments).performClick();
        waitFor("too few points", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        // One step back down makes the exchange affordable; the points drop from 500 to 100.
        ex.findViewById(R.id.btnSub).performClick();
        ex.findViewById(R.id.btn_shipsments).performClick();
        waitFor("the exchange", ex::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        Intent goods = shadowOf(ex).getNextStartedActivity();
        assertEquals(MyGoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods screen is started with 1 in "obj".
        assertEquals(1, goods.getIntExtra("obj", -1));
        JsonObject user = JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject();
        assertEquals(100, user.get("points").getAsInt());
        // The mall fragment is still alive in the main activity and must reload both the user's
        // points and the item's exchanged count.
        waitFor("the mall reloaded", () -> "100积分".equals(((TextView) mall.requireView().findViewById(R.id.tv_my_integral)).getText().toString())
                && "38".equals(mall.getAdapter().getData().get(0).getExchanged_num()));
    }

    /**
     * Reads the latest toast right after the click, so the message must be shown without waiting
     * for a network answer.
     */
    private static void submitExpecting(ExchangeDetailsActivity ex, String message) {
        ex.findViewById(R.id.btn_shipsments).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search from the given view: clicks the first TextView whose text equals the
     * given text and returns performClick's result. If that click returns false, the search goes
     * on through the remaining siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** J36: points earned by opening a bought box and spent on an exchange, newest first, with signs and times. */
    @Test
    public void pointsRecord() throws Exception {
        // Opening a paid box earns points, and exchanging item 503 spends them, which gives
        // exactly two records.
        loginDemo();
        String order = api("/api/prePay", "box_id=1&sale_goods_num=1&pay_type=1").getAsJsonObject("data").get("order_id").getAsString();
        api("/api/order/boxOpen", "order_id=" + order);
        api("/api/points/exchange", "goods_id=503&goods_num=1&consignee=a&contact_tel=1&district=b&address=c");

        IntegralRecordActivity record = Robolectric.buildActivity(IntegralRecordActivity.class).setup().get();
        waitFor("the records", () -> record.getAdapter().getData().size() == 2);
        RecyclerView list = laidOut(record.findViewById(R.id.mRecyclerView));
        // Newest first: the exchange made last is row 0 (-120), the box opened earlier is row 1
        // (+29).
        assertRow(list, 0, "兑换商品", "-120积分");
        assertRow(list, 1, "购买盲盒", "+29积分");
    }

    /**
     * The list must already be laid out, or the holder lookup returns null; the time only has to
     * start with a date.
     */
    private static void assertRow(RecyclerView list, int position, String title, String points) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals(points, ((TextView) row.findViewById(R.id.itemContent)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.itemTime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));
    }
}
