/*
 * These tests drive the real box, pay, coupon and order screens under Robolectric against the
 * server set up by ServerTest, and check both the screens and the user's JSON that the server
 * keeps. Helpers open an activity from an intent, wait for a screen's data with waitFor, find
 * views in the dialog layer drawn over an activity, and take the next started intent to open the
 * following screen by hand. Before each test the pay flags are fetched, so pay dialogs offer
 * WeChat. Order status is read straight from the server: the tests expect 0 unpaid, 1 paid and 4
 * cancelled.
 */
package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelix.mysterybox.ui.home.MysteryBoxDetailsMainActivity;
import com.dorvelix.mysterybox.ui.home.OpenMyseryBoxActivity;
import com.dorvelix.mysterybox.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvelix.mysterybox.adaper.MysteryRecordAdapter;
import com.dorvelix.mysterybox.data.MysteryOrderData;

import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.mysterybox.data.PayData;
import com.dorvelix.mysterybox.ui.home.MyCouponActivity;
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity;
import com.dorvelix.mysterybox.ui.mine.MysteryBoxRecordActivity;
import com.dorvelix.mysterybox.ui.mine.MysteryBoxRecordListFragment;
import com.dorvelix.mysterybox.ui.mine.MysteryOrderdetailsActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import io.reactivex.disposables.Disposable;
import lib.frame.base.common.bus.RxBus;

import app.dialog.PayFlags;
import app.mysterybox.request.MysteryBoxApi;

/** Issue 12: buying and opening boxes, coupons and box orders (J19–J28). */
public class BoxOrderJobsTest extends ServerTest {

    /**
     * Runs before every test, so that each pay dialog in it finds the backend's pay methods
     * already set in PayFlags.
     */
    @Before
    public void payMethods() {
        // as MainActivity does at start: which pay methods the backend offers
        MysteryBoxApi.INSTANCE.fetchPayStatus(RuntimeEnvironment.getApplication(), new ShowPayCallBack());
        // Only the WeChat flag is awaited; the wait holds until the callback's answer has been
        // stored.
        waitFor("pay methods", () -> PayFlags.INSTANCE.getShowWxPay() == 1);
    }

    /**
     * The class is passed explicitly because intents taken from next() are started here by hand,
     * and some are bare new Intent() objects without a component.
     */
    private static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The box id goes in the "obj" extra; the product list filling up shows that the details
     * request has been answered.
     */
    private MysteryBoxDetailsMainActivity details(String boxId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MysteryBoxDetailsMainActivity.class).putExtra("obj", boxId);
        MysteryBoxDetailsMainActivity a = start(MysteryBoxDetailsMainActivity.class, i);
        waitFor("box details", () -> a.getProductAdapter().getItemCount() > 0);
        return a;
    }

    /** A view of the dialog layer shown over the activity (the last child of its decor). */
    private static <V extends View> V layer(Activity a, int id) {
        // The dialog layer is taken to be the decor's last child, so this returns null while no
        // dialog with that id is shown, and the waits below rely on that.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1).findViewById(id);
    }

    /**
     * The total-price view appearing in the layer marks the pay dialog as shown.
     */
    private static void openPayDialog(Activity a, int button) {
        a.findViewById(button).performClick();
        waitFor("pay dialog", () -> layer(a, R.id.tv_all_price) != null);
    }

    /**
     * Waits for a started intent, then takes it off the queue; each call consumes one intent,
     * oldest first as the shadow hands them out.
     */
    private static Intent next(Activity a) {
        waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Parses the server's user JSON again on each call, so the status read is always the server's
     * current one; an unknown id fails the test.
     */
    private JsonObject order(String id) {
        JsonArray orders = JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject().getAsJsonArray("orders");
        for (int k = 0; k < orders.size(); k++) {
            JsonObject o = orders.get(k).getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) return o;
        }
        throw new AssertionError("no order " + id);
    }

    /** Buys draws of a box the balance covers, from its details: the box-opening screen that follows. */
    private OpenMyseryBoxActivity bought(String boxId, int button) {
        // The pay dialog's own pay button is pressed with the default method; the boxes used cost
        // less than the balance covers, so the order is paid and the opening screen's intent
        // follows at once.
        MysteryBoxDetailsMainActivity d = details(boxId);
        openPayDialog(d, button);
        layer(d, R.id.btnPay).performClick();
        return start(OpenMyseryBoxActivity.class, next(d));
    }

    /**
     * Advances the main looper's clock by 5 s, running every delayed post due in that window
     * (animations, draw results, countdown ticks).
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * No loginDemo here: the trial draw must work while logged out.
     */
    @Test
    public void freeTrialDrawNeedsNoLogin() {
        MysteryBoxDetailsMainActivity d = details("1");
        d.findViewById(R.id.btn_try_play).performClick();
        OpenMyseryBoxActivity open = start(OpenMyseryBoxActivity.class, next(d));
        // One box is picked before drawing, as the opening screen needs a choice before btnDraw.
        open.findViewById(R.id.box_3_def).performClick();
        open.findViewById(R.id.btnDraw).performClick();
        idle();
        assertEquals(View.VISIBLE, open.findViewById(R.id.layout_result).getVisibility());
        // The trial draw is expected to show the box's first listed goods.
        assertEquals(d.getBoxData().getGoods_list().get(0).getName(), text(open, R.id.tvResultGoodsName));
    }

    @Test
    public void buyPaidByBalanceOpensAtOnceAndWeChatWaitsUntilReportedPaid() {
        loginDemo();
        MysteryBoxDetailsMainActivity d = details("1");
        openPayDialog(d, R.id.btnPay);
        // Box 1 costs 29.90 and the balance is ¥100.0, so the balance covers it and 0.00 is left
        // to pay.
        assertEquals("29.90", ((TextView) layer(d, R.id.tv_goods_price)).getText().toString());
        assertEquals("¥100.0", ((TextView) layer(d, R.id.tv_balance)).getText().toString());
        assertEquals("0.00", ((TextView) layer(d, R.id.tv_all_price)).getText().toString());
        layer(d, R.id.btnPay).performClick();
        Intent open = next(d);
        // The source extra carries the number of draws bought: 1 here, and 5 for the five-draw
        // order below.
        assertEquals(1, open.getIntExtra("source", 0));
        // Paid by balance alone, the order is already paid on the server (status 1) when the
        // opening screen is started.
        assertEquals(1, order(open.getStringExtra("order_id")).get("status").getAsInt());

        MysteryBoxDetailsMainActivity six = details("6");
        openPayDialog(six, R.id.btnPay_5_time);
        // Five draws of box 6 leave 158.9 to pay after the balance, so WeChat is needed.
        assertEquals("158.9", ((TextView) layer(six, R.id.tv_all_price)).getText().toString());
        layer(six, R.id.btnPay).performClick();
        // The order is placed asynchronously; its id shows up in the dialog only once the server
        // answers.
        waitFor("order", () -> !six.getPayDialog().getOrder_id().isEmpty());
        String id = six.getPayDialog().getOrder_id();
        // After 5 s the order is still unpaid and no screen has opened, because nothing reports
        // the WeChat payment yet.
        idle();
        assertEquals(0, order(id).get("status").getAsInt());
        assertEquals(null, shadowOf(six).getNextStartedActivity());

        // The server records the order paid before WeChat's success (errCode 0) is delivered
        // through the pay entry activity; only then does the details screen open the box for this
        // order.
        server.markPaid(id);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        open = next(six);
        assertEquals(5, open.getIntExtra("source", 0));
        assertEquals(id, open.getStringExtra("order_id"));
    }

    @Test
    public void installmentsPayThroughAlipay() {
        loginDemo();
        MysteryBoxDetailsMainActivity d = details("6");
        openPayDialog(d, R.id.btnPay_5_time);
        // Picks the installment option, which goes through Alipay; as in PayUtilsTest, Alipay
        // answers with the payment-failed toast.
        layer(d, R.id.ll_fabei).performClick();
        layer(d, R.id.btnPay).performClick();
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void claimCoupons() {
        // One-element array, so the anonymous callback can set it.
        boolean[] done = {false};
        MysteryBoxApi.INSTANCE.claimCoupon(RuntimeEnvironment.getApplication(), new NetSimpleCallBack<Void>() {
            @Override
            public void onSuccess(Void data, String path, String msg) {
                done[0] = true;
            }
        });
        waitFor("coupons", () -> done[0]);
    }

    /** An order placed as the pay dialogs place it (WeChat chosen): paid at once when the balance covers it. */
    private String prePay(String boxId, int num, String couponId) {
        // Only the order id is returned; waitFor blocks until the callback has filled it.
        String[] id = {null};
        MysteryBoxApi.INSTANCE.requestPrePay(RuntimeEnvironment.getApplication(), new NetSimpleCallBack<PayData>() {
            @Override
            public void onSuccess(PayData data, String path, String msg) {
                id[0] = data.getOrder_id();
            }
        }, 1, "", "", boxId, num, couponId, 0);
        waitFor("order", () -> id[0] != null);
        return id[0];
    }

    private static View row(Activity a, int position) {
        // The row must already be laid out, or the view-holder lookup finds nothing.
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chosenCouponComesBackToTheDialogAndCountsOnce() {
        loginDemo();
        claimCoupons();
        MysteryBoxDetailsMainActivity d = details("2");
        openPayDialog(d, R.id.btnPay_5_time);
        layer(d, R.id.tv_select_coupon).performClick();
        Intent pick = next(d);
        // The same pick intent is used twice with the same coupon, to check that choosing it again
        // does not subtract it twice.
        for (int k = 0; k < 2; k++) {
            MyCouponActivity c = start(MyCouponActivity.class, pick);
            // Three coupons can be used on this order; row 2 is the 20.0 one.
            waitFor("usable coupons", () -> c.getAdapter().getData().size() == 3);
            row(c, 2).performClick();
            c.findViewById(R.id.btn_confirm).performClick();
            idle();
        }
        assertEquals("已选择20.0元优惠券", ((TextView) layer(d, R.id.tv_select_coupon)).getText().toString());
        // Five draws of box 2 cost 469, so 469 − 20 coupon − 100 balance = 349.0: the coupon
        // counts once.
        assertEquals("349.0", ((TextView) layer(d, R.id.tv_all_price)).getText().toString());
        layer(d, R.id.btnPay).performClick();
        waitFor("order", () -> !d.getPayDialog().getOrder_id().isEmpty());
        JsonObject o = order(d.getPayDialog().getOrder_id());
        // The server stored the same amounts, so the dialog sends the coupon with the order.
        assertEquals("20.00", o.get("coupon_price").getAsString());
        assertEquals("349.00", o.get("order_price").getAsString());
    }

    /**
     * The items the user has won, in the order the server recorded them.
     */
    private JsonArray goods() {
        return JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject().getAsJsonArray("goods");
    }

    @Test
    public void openPaidBoxFiveRandomPicksShowTheWonItemsAndPoints() {
        loginDemo();
        OpenMyseryBoxActivity open = bought("7", R.id.btnPay_5_time);
        ((ViewGroup) open.findViewById(R.id.btnDraw).getParent()).getChildAt(0).performClick();
        // After the first pick next to the draw button, one draw opens all five of the order's
        // picks.
        open.findViewById(R.id.btnDraw).performClick();
        // The fifth name is filled last, so its text marks that all five results are shown.
        waitFor("five won items", () -> !text(open, R.id.tvResultGoodsName5).isEmpty());
        assertEquals(goods().get(4).getAsJsonObject().get("name").getAsString(), text(open, R.id.tvResultGoodsName5));
        // The order's points reward is shown with the results: 32 for this order.
        assertEquals("本次订单获得32积分奖励", text(open, R.id.real_integral_tips));
        open.findViewById(R.id.btn_go_mygoods).performClick();
        assertEquals(MyGoodsActivity.class.getName(), next(open).getComponent().getClassName());
    }

    @Test
    public void buyAgainFromTheResultOpensTheNewOrder() {
        loginDemo();
        OpenMyseryBoxActivity open = bought("7", R.id.btnPay);
        // Pass 0 opens the first order and buys again; pass 1 opens the new order and stops before
        // buying a third.
        for (int k = 0; k < 2; k++) {
            open.findViewById(R.id.box_5_def).performClick();
            open.findViewById(R.id.btnDraw).performClick();
            int won = k + 1;
            // The k-th draw is done when the server has k won items and the result shows the
            // newest one.
            waitFor("won item shown", () -> goods().size() == won && goods().get(won - 1).getAsJsonObject()
                    .get("name").getAsString().equals(text(open, R.id.tvResultGoodsName)));
            if (k == 1) break;
            // The buy-again button shows the price of one draw of box 7.
            assertEquals("¥6.90再来一发", text(open, R.id.real_btn_again));
            open.findViewById(R.id.real_btn_again).performClick();
            waitFor("pay dialog", () -> layer(open, R.id.tv_all_price) != null);
            layer(open, R.id.btnPay).performClick();
            // Waits until the presenter holds an order id other than the one the screen was
            // started with, meaning the new order is placed.
            waitFor("second order", () -> !open.presenter.getOrderId().equals(open.getOrderId()));
        }
    }

    @Test
    public void shareDialogReportsThePlatformNotAvailable() {
        MysteryBoxDetailsMainActivity d = details("1");
        d.findViewById(R.id.btnShare).performClick();
        layer(d, R.id.btnShareWechat).performClick();
        idle();
        // The share SDK logs under the "throw" tag that the platform is not available here.
        assertTrue(ShadowLog.getLogsForTag("throw").get(0).msg.contains("不可用"));
    }

    @Test
    public void myCouponsUsableAndUsedListsInstructionsAndGoUse() {
        loginDemo();
        claimCoupons();
        JsonArray coupons = JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject().getAsJsonArray("coupons");
        // One claimed coupon is used on an order, so the lists below should split into 2 usable
        // and 1 used.
        prePay("1", 1, coupons.get(0).getAsJsonObject().get("id").getAsString());
        MyCouponActivity c = start(MyCouponActivity.class, new Intent());
        waitFor("usable coupons", () -> c.getAdapter().getData().size() == 2);
        // The title's right button opens a web page at the coupon section of the rules.
        c.findViewById(R.id.act_title_main_right).performClick();
        assertTrue(next(c).getStringExtra("url").contains("rule.html#coupon"));
        c.findViewById(R.id.btn_use_record).performClick();
        waitFor("used coupons", () -> c.getAdapter().getData().size() == 1);
        // The record button toggles, so a second click returns to the usable list.
        c.findViewById(R.id.btn_use_record).performClick();
        waitFor("usable coupons", () -> c.getAdapter().getData().size() == 2);
        List<String> tags = new ArrayList<>();
        // Records every bus event while "go use" is clicked, to check it posts exactly one.
        Disposable sub = RxBus.toObservable().subscribe(e -> tags.add(e.getTag()));
        row(c, 0).findViewById(R.id.item_btn_go_use).performClick();
        sub.dispose();
        assertEquals(Collections.singletonList("rx_use_discount_coupon"), tags);
        assertTrue(c.isFinishing());
    }

    private static MysteryBoxRecordListFragment tab(MysteryBoxRecordActivity r, String type) {
        // Each tab fragment carries its order type in the "param" argument: "0" all, "1" unpaid,
        // "2" paid, "3" empty in this test.
        for (Fragment f : r.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("param"))) return (MysteryBoxRecordListFragment) f;
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void boxOrdersTabsListTheirOrdersWithCountdownAndCancel() {
        loginDemo();
        // Five draws of box 6 exceed the balance and stay unpaid, while one draw of box 7 is paid
        // by the balance.
        String unpaid = prePay("6", 5, "");
        prePay("7", 1, "");
        MysteryBoxRecordActivity r = start(MysteryBoxRecordActivity.class, new Intent());
        waitFor("all orders", () -> tab(r, "0").getAdapter().getData().size() == 2);
        waitFor("unpaid", () -> tab(r, "1").getAdapter().getData().size() == 1);
        waitFor("paid", () -> tab(r, "2").getAdapter().getData().size() == 1);
        assertEquals(0, tab(r, "3").getAdapter().getData().size());
        MysteryBoxRecordListFragment waiting = tab(r, "1");
        View item = ((RecyclerView) waiting.getView().findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        // The unpaid order's countdown shows 14 or 15 minutes left, depending on when the first
        // tick lands.
        waitFor("countdown", () -> ((TextView) item.findViewById(R.id.item_count_down)).getText().toString().matches("剩余：1[45]:\\d\\d"));
        item.findViewById(R.id.item_cancel).performClick();
        waitFor("cancelled", () -> order(unpaid).get("status").getAsInt() == 4);
        // After the cancel, the unpaid tab reloads and is empty.
        waitFor("list refreshed", () -> waiting.getAdapter().getData().size() == 0);
    }

    @Test
    public void aRecycledOrderRowCountsDownOnlyItsNewOrder() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<MysteryOrderData.Order> orders = new ArrayList<>();
        // Order 0 expires after 1 s, and orders 1 and 2 after 600 s.
        for (int expire : new int[]{1, 600, 600}) orders.add(new MysteryOrderData.Order("", 1, 1, "", "", "盒", expire, "9.90", 0, 0));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        // With no view cache and a list only 1 px tall, scrolling recycles the single row through
        // the pool.
        list.setItemViewCacheSize(0);
        list.setAdapter(new MysteryRecordAdapter(orders));
        RecyclerView.ViewHolder first = null;
        for (int k = 0; k < 3; k++) {
            // one row shows at a time, so the row of order 0 is reused for order 2
            list.scrollToPosition(k);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1);
            if (k == 0) first = list.findViewHolderForAdapterPosition(0);
        }
        // The same holder now shows order 2.
        assertSame(first, list.findViewHolderForAdapterPosition(2));
        // Waits 2.5 s of real time, past order 0's one-second countdown.
        long until = System.currentTimeMillis() + 2500;
        waitFor("order 0's countdown to run out", () -> System.currentTimeMillis() > until);
        // The row, now showing order 2 with time left, still shows its pay button: order 0's
        // finished countdown did not act on it.
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.item_pay).getVisibility());
    }

    private MysteryOrderdetailsActivity orderDetails(String id) {
        // The order id goes in the "obj" extra; non-empty adapter data means the details have
        // loaded.
        MysteryOrderdetailsActivity a = start(MysteryOrderdetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MysteryOrderdetailsActivity.class).putExtra("obj", id));
        waitFor("order details", () -> a.getAdapter().getData().size() > 0);
        return a;
    }

    private static View header(MysteryOrderdetailsActivity a, int id) {
        // The amounts and buttons are in the adapter's header, not in the activity's own layout.
        return a.getAdapter().getHeaderLayout().findViewById(id);
    }

    @Test
    public void cancelFromOrderDetailsClosesThatOrder() {
        loginDemo();
        String id = prePay("6", 5, "");
        MysteryOrderdetailsActivity a = orderDetails(id);
        header(a, R.id.btnCancel).performClick();
        waitFor("cancelled", () -> order(id).get("status").getAsInt() == 4);
        // Cancelling also closes the details screen.
        waitFor("closed", a::isFinishing);
    }

    @Test
    public void orderDetailsShowAmountsPayUnpaidAndViewResult() throws InterruptedException {
        loginDemo();
        claimCoupons();
        String coupon = JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject().getAsJsonArray("coupons").get(2).getAsJsonObject().get("id").getAsString();
        String id = prePay("2", 5, coupon);
        MysteryOrderdetailsActivity a = orderDetails(id);
        // The amounts break down as 469.00 − 20.00 coupon − 100.00 balance = 349.00 to pay.
        assertEquals("¥469.00", ((TextView) header(a, R.id.tvPriceAll)).getText().toString());
        assertEquals("¥20.00", ((TextView) header(a, R.id.tvCouponPrice)).getText().toString());
        assertEquals("¥100.00", ((TextView) header(a, R.id.tvYue)).getText().toString());
        assertEquals("¥349.00", ((TextView) header(a, R.id.tvPayPrice)).getText().toString());
        header(a, R.id.btnPay).performClick();
        // Pays the rest with the default method, WeChat, which stays unpaid until a payment is
        // reported.
        layer(a, R.id.btnPay).performClick();
        idle();
        assertEquals(0, order(id).get("status").getAsInt());
        server.markPaid(id);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        Intent open = next(a);
        assertEquals(5, open.getIntExtra("source", 0));
        assertEquals(id, open.getStringExtra("order_id"));

        // Reopened after payment, the details show the completed title and a result button.
        MysteryOrderdetailsActivity done = orderDetails(id);
        assertEquals("交易完成", ((TextView) header(done, R.id.tvTitle)).getText().toString());
        header(done, R.id.btnResult).performClick();
        Intent result = next(done);
        assertEquals(id, result.getStringExtra("order_id"));
        // a payment reported while the result screen is in front is not this order's
        start(OpenMyseryBoxActivity.class, result);
        start(WXPayEntryActivity.class, new Intent()).onResp(paid);
        // A real-time sleep lets work on other threads progress, which idle() alone does not.
        Thread.sleep(500);
        idle();
        assertEquals(null, shadowOf(done).getNextStartedActivity());
    }
}
