/*
 * Drives the mine tab and the balance screens against the test backend, one test per job. Each
 * test first logs in the demo user, and some also change server state through api calls before a
 * screen is built. The screen is then started either by clicking through from the main activity or
 * directly with Robolectric. Each test waits on the main looper until adapters or toasts reach the
 * expected state, then checks the shown text, the intents started and, where money moves, the
 * server's stored user.
 */
package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.dorvelix.mysterybox.ui.MineFragment;
import com.dorvelix.mysterybox.ui.home.MyCouponActivity;
import com.dorvelix.mysterybox.ui.mine.BalanceDetailListActivity;
import com.dorvelix.mysterybox.ui.mine.BalanceRefundActivity;
import com.dorvelix.mysterybox.ui.mine.MsgActivity;
import com.dorvelix.mysterybox.ui.mine.MyGoodsActivity;
import com.dorvelix.mysterybox.ui.mine.RefundRecordActivity;
import com.dorvelix.mysterybox.ui.mine.RefundRecordListFragment;
import com.dorvelix.mysterybox.ui.mine.SetActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 15, items 1–4: the personal center (J37), balance details (J38), withdrawing (J39), withdrawal records (J40). */
public class MineJobsTest extends ServerTest {
    /**
     * JUnit runs the inherited startServer before this method, so the backend is already up when
     * the store is cleared; clearing it keeps login data saved by an earlier test out of this one.
     */
    @Before
    public void freshSession() {
        SPUtils.getInstance("login_info_file").clear();
    }

    /**
     * Assigned in openMine; the wait lambdas there read the activity through this field.
     */
    private MainActivity main;

    /**
     * Switches the main activity to the mine tab, waits until a MineFragment is attached and its
     * adapter holds four rows, then returns the adapter's header, where the user's figures and the
     * entry buttons are looked up.
     */
    private View openMine() {
        main = mainOnTab(R.id.rb_mine);
        waitFor("the tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // Four rows is the sign the test uses that the personal center has loaded; the header
        // fields are read only after this.
        waitFor("the personal center", () -> mine.getAdapter().getData().size() == 4);
        return mine.getAdapter().getHeaderLayout();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * has no such id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Removes and returns the oldest start recorded by the application shadow, or null if there is
     * none, so each call sees a different start.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J37: the user's figures and each entry's screen. */
    @Test
    public void personalCenter() {
        // The token must be in the session before the tab loads, otherwise its requests go out
        // without the demo user.
        loginDemo();
        View head = openMine();
        assertEquals("盲盒玩家", text(head, R.id.btn_name));
        assertEquals("500", text(head, R.id.tv_points));
        assertEquals("100.00", text(head, R.id.tv_money));
        assertEquals(View.VISIBLE, head.findViewById(R.id.view_mine_notice).getVisibility());
        // Parallel to screens: clicking entries[i] must start screens[i], so both arrays have to
        // keep the same length and order.
        int[] entries = {R.id.btn_balance_details, R.id.btnBalance, R.id.btn_msg, R.id.btn_set, R.id.btnCoupon, R.id.my_wait_shipments};
        Class<?>[] screens = {BalanceDetailListActivity.class, BalanceRefundActivity.class, MsgActivity.class, SetActivity.class,
                MyCouponActivity.class, MyGoodsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            head.findViewById(entries[i]).performClick();
            // next() is read right after each click, so a click that starts nothing gives null
            // here and fails with a NullPointerException instead of matching a later start.
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    /** J38: each kind of entry with its sign, and its time in the time slot, newest first. */
    @Test
    public void balanceDetails() throws Exception {
        loginDemo();
        // Pays for one box (pay_type=1), opens it and sends its first item back for a refund,
        // which leaves exactly two balance entries: the payment and the refund.
        String order = api("/api/prePay", "box_id=1&sale_goods_num=1&pay_type=1").getAsJsonObject("data").get("order_id").getAsString();
        String goods = api("/api/order/boxOpen", "order_id=" + order).getAsJsonObject("data").getAsJsonArray("user_goods_ids").get(0).getAsString();
        api("/api/order/goodsRefund", "user_goods_id=" + goods);

        BalanceDetailListActivity details = Robolectric.buildActivity(BalanceDetailListActivity.class).setup().get();
        waitFor("the entries", () -> details.getAdapter().getData().size() == 2);
        RecyclerView list = details.findViewById(R.id.mRecyclerView);
        // Measuring and laying out at 1080×1920 makes the list create its rows; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Newest first: position 0 is the refund made last, position 1 the earlier payment.
        View recycled = list.findViewHolderForAdapterPosition(0).itemView, paid = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("物品回收，退款到余额", text(recycled, R.id.item_title));
        assertTrue(text(recycled, R.id.item_money).startsWith("+"));
        assertEquals("支付抵扣", text(paid, R.id.item_title));
        assertEquals("-29.90", text(paid, R.id.item_money));
        assertTrue(text(paid, R.id.item_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** J39: a name is required; the whole balance is paid out and recorded; the balance shows 0. */
    @Test
    public void withdrawBalance() {
        loginDemo();
        openMine().findViewById(R.id.btnBalance).performClick();
        // Builds the screen from the intent the click started, so it gets the same extras as a
        // real navigation.
        BalanceRefundActivity refund = Robolectric.buildActivity(BalanceRefundActivity.class, next()).setup().get();
        assertEquals("100.00", text(refund.getWindow().getDecorView(), R.id.tvBalance));
        // With the name field still empty, the click must stop at the name check.
        refund.findViewById(R.id.btn_refund).performClick();
        assertEquals("请输入账户姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.etName)).setText("张三");
        refund.findViewById(R.id.btn_refund).performClick();
        // The activity finishes once the payout answer arrives, so isFinishing marks the end of
        // the request.
        waitFor("the payout", refund::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Checks the stored balance on the server, not just what the screen shows.
        assertEquals("0.00", JsonParser.parseString(server.userJson(DEMO_MOBILE)).getAsJsonObject().get("balance").getAsString());
        // Built without an intent, this screen shows the balance as "0" rather than the "0.00"
        // read from the server.
        BalanceRefundActivity again = Robolectric.buildActivity(BalanceRefundActivity.class).setup().get();
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.tvBalance));
    }

    /** J40: each of the four tabs shows the records in its own state. */
    @Test
    public void withdrawalRecords() throws Exception {
        loginDemo();
        // Creates one withdrawal record directly on the server before the records screen is
        // opened.
        api("/api/payRefund", "pay_type=1&realname=a");
        RefundRecordActivity records = Robolectric.buildActivity(RefundRecordActivity.class).setup().get();
        int[] tabs = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four};
        // Parallel to tabs: the single withdrawal is expected under the first and third tabs and
        // under neither of the others.
        int[] shown = {1, 0, 1, 0};
        for (int i = 0; i < tabs.length; i++) {
            records.findViewById(tabs[i]).performClick();
            // Copied into effectively final locals so the wait lambda can capture this round's
            // values.
            String param = String.valueOf(i);
            int count = shown[i];
            // Finds the list fragment whose "param" argument is the tab index. The "not
            // refreshing" check matters for tabs expecting zero rows: an empty adapter before the
            // load has run would otherwise pass at once.
            waitFor("tab " + i, () -> records.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RefundRecordListFragment && param.equals(f.getArguments().getString("param")))
                    .anyMatch(f -> f.getView() != null && ((RefundRecordListFragment) f).getAdapter().getData().size() == count
                            && !((RefundRecordListFragment) f).mPresenter.refreshLayout.isRefreshing()));
        }
    }
}
