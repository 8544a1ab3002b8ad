/*
 * Exercises the my-goods flows—listing, recycling, shipping, tracking and confirming
 * receipt—against the server held by ServerTest. winItem logs the demo user in, orders a box
 * through the app's API, opens it and waits until the server's user record holds one won item; the
 * tests then drive the screens and read the record back as JSON. The first goods entry's status
 * reads 1 once the freight is paid, 3 after receipt is confirmed and 4 after a recycle. Dialogs
 * are reached through layer, which looks in the last child added to the window's decor view.
 */
package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.mysterybox.data.PayData;
import com.dorvelix.mysterybox.ui.classfy.ProductInMysteryBoxListActivity;
import com.dorvelix.mysterybox.ui.mine.BalanceDetailListActivity;
import com.dorvelix.mysterybox.ui.mine.LogisticsDetailsActivity;
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity;
import com.dorvelix.mysterybox.ui.mine.ShipmentsGoodsActivity;
import com.dorvelix.mysterybox.ui.mine.ShipmentsSuccessActivity;
import com.dorvelix.mysterybox.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.dialog.PayFlags;
import app.mysterybox.request.MysteryBoxApi;
import lib.frame.base.common.bus.RxBus;

/** Issue 13: my goods — list, recycle, ship, track, confirm receipt (J29–J33). */
public class GoodsJobsTest extends ServerTest {

    /** Box 2 (99.00) bought with the demo balance (1.00 left) and opened: returns the won item's id. */
    private String winItem() {
        loginDemo();
        // A one-element array lets the callback set the order id from inside the anonymous class.
        String[] id = {null};
        MysteryBoxApi.INSTANCE.requestPrePay(RuntimeEnvironment.getApplication(), new NetSimpleCallBack<PayData>() {
            @Override
            public void onSuccess(PayData data, String path, String msg) {
                id[0] = data.getOrder_id();
            }
        }, 1, "", "", "2", 1, "", 0);
        waitFor("order", () -> id[0] != null);
        // Opening needs the order id, so it waits until the pre-pay answer has set it.
        MysteryBoxApi.INSTANCE.openBox(RuntimeEnvironment.getApplication(), null, id[0]);
        waitFor("opened", () -> goods().size() == 1);
        // The id comes from the server's record, not the screen, so the tests can compare the
        // screen against it.
        return goods().get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Parses the user record afresh on each call, so each check sees the server's current state.
     */
    private com.google.gson.JsonArray goods() {
        return user().getAsJsonArray("goods");
    }

    private JsonObject user() {
        return JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject();
    }

    private int status() {
        // Reads only the first goods entry; the tests each win a single item.
        return goods().get(0).getAsJsonObject().get("status").getAsInt();
    }

    private static <A extends Activity> A start(Class<A> cls, Intent intent) {
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-to-refresh animation starts the load
        return a;
    }

    /**
     * Opens my goods on the given tab and waits until the box strip has items and the goods list
     * holds exactly rows entries.
     */
    private static MyGoodsActivity myGoods(int tab, int rows) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyGoodsActivity.class).putExtra("obj", tab);
        MyGoodsActivity a = start(MyGoodsActivity.class, i);
        waitFor("goods", () -> a.getMysteryBoxAdapter().getItemCount() > 0 && a.getGoodsAdapter().getData().size() == rows);
        return a;
    }

    private static void clickInRow(Activity a, int id) {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Taps a view inside the first row only; the row must already be laid out, or the holder
        // lookup returns null.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
        waitFor("click", () -> true);
    }

    private static <V extends View> V layer(Activity a, int id) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Returns null when the top layer lacks the id, which lets a wait poll until a dialog
        // appears.
        return decor.getChildAt(decor.getChildCount() - 1).findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Consumes the next activity this screen started, or returns null when there is none.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A shipment of the won item applied for through the app's API, freight 0 for 上海, then dispatched. */
    private void shipped(String id) {
        MysteryBoxApi.INSTANCE.submitShipment(RuntimeEnvironment.getApplication(), null, id, "张三", "13900000000", "上海市-黄浦区", "南京路1号", 1, "1");
        // Status 1 means the shipment's freight is paid; dispatchAll then moves it on so it shows
        // on tab 2.
        waitFor("paid shipment", () -> status() == 1);
        server.dispatchAll();
    }

    @Test
    public void myGoodsTabsListTheGoodsAndReloadOnChange() {
        String id = winItem();
        // Tab 0 lists the single won item, its recycle-or-ship button visible.
        MyGoodsActivity a = myGoods(0, 1);
        assertEquals(id, a.getGoodsAdapter().getData().get(0).getId());
        assertEquals(4, a.getMysteryBoxAdapter().getItemCount());
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_btn_recyle_shipments).getVisibility());

        // The recycled tab is empty, shows a header and the recycle tips.
        a.findViewById(R.id.btnEndRecyle).performClick();
        waitFor("recycled tab", () -> a.getGoodsAdapter().getData().isEmpty() && a.getGoodsAdapter().hasHeaderLayout());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recylecleTips).getVisibility());

        // The recycle is done through the API, so the open screen learns of it only from the bus
        // event, after which the recycled tab lists the item.
        MysteryBoxApi.INSTANCE.requestGoodsRefund(RuntimeEnvironment.getApplication(), null, "", id);
        waitFor("recycled", () -> status() == 4);
        RxBus.post("rx_refrsh_goods_list");
        waitFor("reloaded", () -> a.getGoodsAdapter().getData().size() == 1);

        a.findViewById(R.id.btnWait).performClick();
        waitFor("empty page", () -> a.getGoodsAdapter().getHeaderLayout() != null && a.getGoodsAdapter().getData().isEmpty());
        a.getGoodsAdapter().getHeaderLayout().findViewById(R.id.btnGoIndex).performClick();
        // The empty page's go-home button closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void recycleCreditsTheBalanceAndGrantsTheCoupon() {
        String id = winItem();
        MyGoodsActivity a = myGoods(0, 1);
        clickInRow(a, R.id.item_btn_recyle_shipments);
        layer(a, R.id.btnYiRecyle).performClick();
        // The notice offers ¥69.30; confirming credits it to the remaining 1.00, giving the 70.30
        // balance checked below.
        waitFor("notice", () -> ((TextView) layer(a, R.id.tv_content)).getText().toString().contains("¥69.30"));
        layer(a, R.id.btn_confirm).performClick();
        waitFor("coupon shown", () -> layer(a, R.id.btn_go) != null);
        assertEquals("2.00", ((TextView) layer(a, R.id.tv_price)).getText().toString());
        JsonObject u = user();
        assertEquals("70.30", u.get("balance").getAsString());
        assertEquals(4, status());
        assertEquals("回收礼券", u.getAsJsonArray("coupons").get(0).getAsJsonObject().get("title").getAsString());
        BalanceDetailListActivity b = start(BalanceDetailListActivity.class, new Intent());
        // The balance history then holds two entries, the first being the 69.30 credit.
        waitFor("balance details", () -> b.getAdapter().getData().size() == 2);
        assertEquals("69.30", b.getAdapter().getData().get(0).getMoney());
    }

    /** Issue 19: "去盲盒看看" from a my-goods row lists the boxes that contain the row's item. */
    @Test
    public void goToTheBoxesOfAWonItem() {
        winItem();
        // The won item's goods_id, not its own id, is what the go-to-boxes button must pass on.
        String goodsId = goods().get(0).getAsJsonObject().get("goods_id").getAsString();
        MyGoodsActivity a = myGoods(0, 1);
        clickInRow(a, R.id.item_btn_recyle_shipments);
        layer(a, R.id.btnGoBox).performClick();
        Intent intent = next(a);
        assertEquals(goodsId, intent.getStringExtra("obj"));
        ProductInMysteryBoxListActivity boxes = start(ProductInMysteryBoxListActivity.class, intent);
        waitFor("the boxes", () -> !boxes.getAdapter().getData().isEmpty());
    }

    @Test
    public void shipItemStopsAtEachMissingFieldThenPaysFreight() {
        String id = winItem();
        // The pay methods are fetched first so the freight dialog offers the in-app payment path.
        MysteryBoxApi.INSTANCE.fetchPayStatus(RuntimeEnvironment.getApplication(), new ShowPayCallBack());
        waitFor("pay methods", () -> PayFlags.INSTANCE.getShowWxPay() == 1);
        MyGoodsActivity g = myGoods(0, 1);
        clickInRow(g, R.id.item_btn_recyle_shipments);
        layer(g, R.id.btnGoShipments).performClick();
        ShipmentsGoodsActivity a = start(ShipmentsGoodsActivity.class, next(g));
        waitFor("goods", () -> text(a, R.id.tvNum).equals("拥有数量：1"));
        // Owning one, the add button refuses to raise the count past 1.
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("已经是最大数量了！", ShadowToast.getTextOfLatestToast());

        // Each row pairs the toast a submit must show with a value to fill beforehand (null fills
        // nothing): nothing → name wanted; name → phone wanted; phone → area wanted, after which a
        // province is picked; the empty address then stops the last submit.
        String[][] form = {{"请输入收货姓名", null}, {"请输入手机号码", "张三"}, {"请选择所在地区", "13900000000"}, {"请输入详细地址", null}};
        int[] fields = {0, R.id.etName, R.id.etPhone, 0};
        for (int k = 0; k < form.length; k++) {
            if (form[k][1] != null) ((EditText) a.findViewById(fields[k])).setText(form[k][1]);
            a.findViewById(R.id.btn_shipsments).performClick();
            assertEquals(form[k][0], ShadowToast.getTextOfLatestToast());
            if (k == 2) pickProvince(a, "广东省");
        }
        // The freight for 广东省 is ¥8.00, where the 上海 shipment in shipped costs 0.
        waitFor("freight", () -> text(a, R.id.tvFreight).equals("¥8.00"));
        ((EditText) a.findViewById(R.id.etDetailsAddress)).setText("天河路1号");
        a.findViewById(R.id.btn_shipsments).performClick();
        layer(a, R.id.btnPay).performClick();
        // The payment app is absent under test, so paying stops with a toast and the status stays
        // 0.
        waitFor("wechat", () -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, status());

        // The server is marked paid first, then a success response (errCode 0) is fed to the pay
        // result screen, which closes the form and starts the success screen.
        server.markPaid(id);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        waitFor("form closed", a::isFinishing);
        ShipmentsSuccessActivity s = start(ShipmentsSuccessActivity.class, next(a));
        waitFor("success", () -> text(s, R.id.itemName).equals("张三"));
        assertTrue(text(s, R.id.itemAddress).startsWith("广东省"));
        assertEquals(1, status());
    }

    private static void pickProvince(ShipmentsGoodsActivity a, String name) {
        // The region data must be loaded before the picker opens, or it has no provinces to show.
        waitFor("regions", () -> a.getAddressUtils().isLoaded());
        a.findViewById(R.id.text_select_area).performClick();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        ViewGroup panel = (ViewGroup) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
        // The province picker is the first child of the panel's second child; its value is set to
        // the index of the name among the shown values.
        NumberPicker province = (NumberPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        province.setValue(Arrays.asList(province.getDisplayedValues()).indexOf(name));
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
    }

    /**
     * A dispatched item shows on tab 2; its logistics screen shows the in-transit state and copies
     * the tracking number to the clipboard.
     */
    @Test
    public void trackShipmentShowsStateAndCopiesNumber() {
        String id = winItem();
        shipped(id);
        MyGoodsActivity g = myGoods(2, 1);
        clickInRow(g, R.id.btnExamineLogistics);
        LogisticsDetailsActivity a = start(LogisticsDetailsActivity.class, next(g));
        waitFor("logistics", () -> !text(a, R.id.tvNo).isEmpty());
        assertEquals("运输中", text(a, R.id.tvStatus));
        a.findViewById(R.id.btnCopy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, R.id.tvNo), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(text(a, R.id.tvName).isEmpty());
    }

    @Test
    public void confirmReceiptMovesTheItemToReceived() {
        String id = winItem();
        shipped(id);
        MyGoodsActivity g = myGoods(2, 1);
        clickInRow(g, R.id.btnConfirmReceiving);
        layer(g, R.id.btnConfirm).performClick();
        // Confirming moves the item to status 3, and it leaves the shipped tab's list.
        waitFor("received", () -> status() == 3);
        assertTrue(g.getGoodsAdapter().getData().isEmpty());
    }
}
