/*
 * Drives the app's browsing screens under Robolectric against the server held by ServerTest,
 * checking what each screen loads and which screen each tap starts. Each test builds an activity,
 * waits for its adapter to fill, asserts the shown text, ids or order, then taps and reads the
 * started intent. The helpers share the main looper and the application's queue of started
 * activities: loaded moves the clock one second before polling, home pauses the choreographer so
 * frames run only when the clock moves, and next consumes started intents up to the one of the
 * wanted class, so the order of taps matters.
 */
package com.dorvelix.mysterybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.cj.frame.mylibrary.ui.WebViewActivity;
import com.dorvelix.mysterybox.adaper.BarrageAdapter;
import com.dorvelix.mysterybox.data.BoxDetailsData;
import com.dorvelix.mysterybox.data.MysteryBoxData;
import com.dorvelix.mysterybox.data.MysteryBoxListData;
import com.dorvelix.mysterybox.ui.ClassfyFragment;
import com.dorvelix.mysterybox.ui.ExchangeFragment;
import com.dorvelix.mysterybox.ui.HomeFragment;
import com.dorvelix.mysterybox.ui.classfy.ClassfyListFragment;
import com.dorvelix.mysterybox.ui.classfy.ProductInMysteryBoxListActivity;
import com.dorvelix.mysterybox.ui.home.HotSellTopListActivity;
import com.dorvelix.mysterybox.ui.home.LowPriceMysteryActivity;
import com.dorvelix.mysterybox.ui.home.MysteryBoxBroadcastActivity;
import com.dorvelix.mysterybox.ui.home.MysteryBoxDetailsMainActivity;
import com.dorvelix.mysterybox.ui.home.PhonePrefectureActivity;
import com.dorvelix.mysterybox.ui.home.ProductListActivity;
import com.dorvelix.mysterybox.ui.home.SearchActivity;
import com.dorvelix.mysterybox.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.dialog.UserSession;

/** Issue 11: browsing jobs J10–J18 through the app's screens against the backend replacement. */
public class BrowsingJobsTest extends ServerTest {

    /**
     * Checks the home header, its box and category lists, then taps a box, a category, five header
     * buttons, search and the rule button, checking the screen each one starts.
     */
    @Test
    public void homeShowsHeaderAndBoxesAndEveryTapGoesOn() {
        MainActivity main = home();
        HomeFragment home = fragment(main, HomeFragment.class);
        // The header is read only after the eight boxes arrive, since the same load fills the
        // header's fields.
        loaded("home boxes", () -> home.getHomeAdapter().getData().size() == 8);
        View header = home.getHomeAdapter().getHeaderLayout();
        assertEquals("18330", text(header, R.id.header_num));
        assertEquals("热销榜单", text(header, R.id.box_tv_title_hot));
        assertEquals("新人特惠盒", text(header, R.id.header_activity_name));
        assertEquals("10.00", text(header, R.id.header_coupon_2));
        // The countdown text changes only as the held clock moves, so it is polled through loaded
        // rather than asserted at once.
        loaded("the countdown", () -> text(header, R.id.tv_time_1).equals("167"));
        assertEquals(5, home.getBoxCategoryAdapter().getData().size());
        // End means the first page was also the last, so scrolling to the bottom asks for no
        // further page.
        assertEquals(LoadMoreStatus.End, home.getHomeAdapter().getLoadMoreModule().getLoadMoreStatus());

        // The second row of the home list carries box id "1", which the details screen receives as
        // a String extra.
        clickItem(main.findViewById(R.id.mRecyclerView), 1);
        assertEquals("1", next(MysteryBoxDetailsMainActivity.class).getStringExtra("obj"));
        // The category list passes an int extra: its second item opens category 2.
        clickItem(header.findViewById(R.id.mCofferRecycleView), 1);
        assertEquals(2, next(ProductListActivity.class).getIntExtra("obj", 0));
        int[] taps = {R.id.btn_hot_list, R.id.btn_mystery_box, R.id.btn_Phone_prefecture, R.id.btn_more, R.id.btn_lingqu};
        Class<?>[] targets = {HotSellTopListActivity.class, LowPriceMysteryActivity.class, PhonePrefectureActivity.class,
                MysteryBoxBroadcastActivity.class, MysteryBoxDetailsMainActivity.class};
        // taps and targets are paired by index; next skips any other screen started between taps.
        for (int k = 0; k < taps.length; k++) {
            header.findViewById(taps[k]).performClick();
            next(targets[k]);
        }
        main.findViewById(R.id.btnSearch).performClick();
        next(SearchActivity.class);
        main.findViewById(R.id.btn_rule).performClick();
        assertTrue(next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL).endsWith("rule.html#box"));
    }

    /**
     * With the server stopped and the field cleared no request is ever answered, yet each rule
     * button still starts the web screen, with an empty URL.
     */
    @Test
    public void ruleButtonsOfHomeAndPointsMallOpenBeforeAnyLoadHasAnswered() {
        server.stop();
        server = null;
        MainActivity mall = mainOnTab(R.id.rb_exchange);
        // waitFor, not loaded, is used here: only the fragment manager has to settle, and it must
        // hold two fragments before the points fragment is looked up.
        waitFor("the points tab", () -> mall.getSupportFragmentManager().getFragments().size() == 2);
        fragment(mall, ExchangeFragment.class).requireView().findViewById(R.id.btn_rule).performClick();
        assertEquals("", next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
        MainActivity main = home();
        fragment(main, HomeFragment.class).requireView().findViewById(R.id.btn_rule).performClick();
        assertEquals("", next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
    }

    /**
     * The first claim succeeds and the server's user record gains the coupon; the second is
     * refused with the already-claimed toast; after logout the same tap starts the login screen.
     */
    @Test
    public void claimingTheActivityCouponsOnceThenAgainThenLoggedOut() {
        loginDemo();
        MainActivity main = home();
        HomeFragment home = fragment(main, HomeFragment.class);
        loaded("home boxes", () -> home.getHomeAdapter().getData().size() == 8);
        View claim = home.getHomeAdapter().getHeaderLayout().findViewById(R.id.btn_use_discounts_coupon);
        claim.performClick();
        loaded("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.userJson(DEMO_MOBILE).contains("五连抽券"));
        claim.performClick();
        loaded("the second claim", () -> "您已领取，快去使用吧！".equals(ShadowToast.getTextOfLatestToast()));

        UserSession.INSTANCE.logout();
        claim.performClick();
        // peek leaves the intent queued, so next can still consume it and check its class.
        loaded("the login screen", () -> peek() != null);
        next(LoginActivity.class);
    }

    @Test
    public void specialZonesListTheirBoxesInOrderAndOpenOne() {
        // Each row lists the box ids its zone is expected to show, in order; boxes and zones are
        // paired by index.
        String[][] boxes = {{"1", "6", "2"}, {"7", "5", "8", "3"}, {"2", "6"}};
        Class<?>[] zones = {HotSellTopListActivity.class, LowPriceMysteryActivity.class, PhonePrefectureActivity.class};
        for (int k = 0; k < zones.length; k++) {
            // The unchecked cast is needed because the array holds Class<?>; each entry is an
            // Activity subclass.
            RecyclerView list = listOf((Class<? extends Activity>) zones[k], boxes[k].length);
            assertEquals(Arrays.asList(boxes[k]), ids(list));
            clickItem(list, 0);
            assertEquals(boxes[k][0], next(MysteryBoxDetailsMainActivity.class).getStringExtra("obj"));
        }
    }

    /**
     * Category 1 is passed as an int. The price tab flips direction on each tap: the first tap
     * gives 6,1 (high to low), the second 1,6.
     */
    @Test
    public void oneCategorySortsByTheFourTabsAndThePriceTabToggles() {
        Intent intent = new Intent().putExtra("obj", 1);
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        BaseQuickAdapter<MysteryBoxData, ?> adapter = list.getHomeAdapter();
        loaded("the category", () -> adapter.getData().size() == 2);
        assertEquals(Arrays.asList("1", "6"), boxIds(adapter));
        assertEquals("数码盒", text(list.getWindow().getDecorView(), R.id.act_title_main_title));
        list.findViewById(R.id.btn_jiefen).performClick();
        // Each wait compares the whole id order, so it passes only once the reloaded list replaces
        // the old one.
        loaded("price high to low", () -> boxIds(adapter).equals(Arrays.asList("6", "1")));
        list.findViewById(R.id.btn_jiefen).performClick();
        loaded("price low to high", () -> boxIds(adapter).equals(Arrays.asList("1", "6")));
        list.findViewById(R.id.btn_duihuan).performClick();
        loaded("newest first", () -> boxIds(adapter).equals(Arrays.asList("6", "1")));
        list.findViewById(R.id.btn_sell).performClick();
        loaded("best selling", () -> boxIds(adapter).equals(Arrays.asList("1", "6")));
    }

    /**
     * Six wins fill the broadcast list, newest first by the asserted name, and no further page is
     * pending.
     */
    @Test
    public void winBroadcastListsRecentWins() {
        MysteryBoxBroadcastActivity a = Robolectric.buildActivity(MysteryBoxBroadcastActivity.class).setup().get();
        loaded("the wins", () -> a.getBroadcastAdapter().getData().size() == 6);
        assertEquals("小鹿", a.getBroadcastAdapter().getData().get(0).getUser_name());
        assertEquals(LoadMoreStatus.End, a.getBroadcastAdapter().getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void searchFindsItemsKeepsHistoryAndOpensTheBoxesOfAnItem() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.etSearch);
        // An empty word shows a toast and starts no search.
        enter(field, "");
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        enter(field, "手机");
        loaded("phones", () -> search.getAdapter().getData().size() == 3);
        enter(field, "耳机");
        loaded("earphones", () -> search.getAdapter().getData().size() == 2);
        // Searching 手机 again moves it to the front of the history, which the second screen below
        // shows as its first tag.
        enter(field, "手机");
        loaded("phones again", () -> search.getAdapter().getData().size() == 3);
        clickItem(search.findViewById(R.id.mRecyclerView), 0);
        // The first phone result passes item id "107" to the list of boxes containing that item.
        assertEquals("107", next(ProductInMysteryBoxListActivity.class).getStringExtra("obj"));

        // A fresh search screen reads back the saved history as tags: most recent word first, each
        // word once.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup tags = again.findViewById(R.id.flowHot);
        assertEquals("手机", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("耳机", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        loaded("earphones from the tag", () -> again.getAdapter().getData().size() == 2);
    }

    /** Issue 19: a search reorders the history; the tags follow it, and a tag searches its own word. */
    @Test
    public void aHistoryTagSearchesItsOwnWordAfterASearchReordersTheHistory() {
        // Searching 手机, 耳机, 耳机 leaves 耳机 first and 手机 second; the repeated word is not listed
        // twice.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.etSearch);
        enter(field, "手机");
        enter(field, "耳机");
        enter(field, "耳机");
        loaded("earphones", () -> search.getAdapter().getData().size() == 2);
        // Cancel brings back the tag view, which must already reflect the reordered history.
        search.findViewById(R.id.btnCancel).performClick();
        ViewGroup tags = search.findViewById(R.id.flowHot);
        assertEquals("耳机", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("手机", ((TextView) tags.getChildAt(1)).getText().toString());
        // Tapping the second tag writes its own word into the field before searching, so the
        // result is the three phones.
        tags.getChildAt(1).performClick();
        assertEquals("手机", field.getText().toString());
        loaded("phones from the tag", () -> search.getAdapter().getData().size() == 3);
    }

    @Test
    public void categoriesTabShowsItemsAndAnItemShowsTheBoxesContainingIt() {
        MainActivity main = mainOnTab(R.id.rb_classfy);
        main.getSupportFragmentManager().executePendingTransactions(); // the tab switch stays pending under a held clock
        ClassfyFragment tab = fragment(main, ClassfyFragment.class);
        loaded("the categories", () -> tab.getTitleAdapter().getData().size() == 5);
        // The fifth title (position 4) shows the child fragment tagged "fragment4"; the tag
        // follows the position.
        clickItem(tab.requireView().findViewById(R.id.mTitleRecylerView), 4);
        // The child fragment switch is also pending under the held clock, so it is run before the
        // lookup.
        tab.getChildFragmentManager().executePendingTransactions();
        ClassfyListFragment snacks = (ClassfyListFragment) tab.getChildFragmentManager().findFragmentByTag("fragment4");
        loaded("the snacks", () -> snacks.getAdapter().getData().size() == 4);
        clickItem(snacks.requireView().findViewById(R.id.mRecyclerView), 0);
        Intent item = next(ProductInMysteryBoxListActivity.class);

        ProductInMysteryBoxListActivity boxes = Robolectric.buildActivity(ProductInMysteryBoxListActivity.class, item).setup().get();
        loaded("the boxes", () -> boxes.getAdapter().getData().size() == 1);
        // The item name in the boxes screen's header must match the tapped row, which shows the
        // intent carried the right item.
        assertEquals(snacks.getAdapter().getData().get(0).getName(), text(boxes.getAdapter().getHeaderLayout(), R.id.header_tv_name));
    }

    @Test
    public void aPageOfBoxesContainingAnItemIsShownOnceAndAdvancesThePageOnce() {
        Intent intent = new Intent().putExtra("obj", "101");
        ProductInMysteryBoxListActivity a = Robolectric.buildActivity(ProductInMysteryBoxListActivity.class, intent).setup().get();
        loaded("the boxes", () -> a.getAdapter().getData().size() == 2);
        // The server pages by 30, so a page with more to follow is made from the one it sent.
        Gson gson = new Gson();
        // The two boxes already shown are serialized back with total_page 2, so the page says
        // another follows.
        String page = "{\"box_list\":" + gson.toJson(a.getAdapter().getData())
                + ",\"goods_info\":{\"name\":\"耳机\",\"price\":\"9\",\"image\":\"\"},\"total_page\":2}";
        // Page 1 is the first page: the answer must replace the two shown boxes (count stays 2,
        // not 4) and move the counter to 2 exactly once.
        a.presenter.page = 1;
        a.presenter.onSuccess(gson.fromJson(page, MysteryBoxListData.class), "/api/cate/boxList", "");
        assertEquals(2, a.getAdapter().getData().size());
        assertEquals(2, a.presenter.page);
    }

    @Test
    public void boxDetailsShowEverythingAndTheBannerOpensTheImages() {
        // Box "1" shows its title, six products, four related boxes, both price buttons and rule
        // text.
        MysteryBoxDetailsMainActivity box = details("1");
        View screen = box.getWindow().getDecorView();
        assertEquals("数码潮品盒", text(screen, R.id.toolbarTitle));
        assertEquals(6, box.getProductAdapter().getData().size());
        assertEquals(4, box.getHomeAdapter().getData().size());
        assertEquals("¥29.90一发入魂", text(screen, R.id.btnPay));
        assertEquals("¥139.00五连绝世", text(screen, R.id.btnPay_5_time));
        assertTrue(text(screen, R.id.tv_rule).contains("普通款"));
        assertNotNull(((RecyclerView) box.findViewById(R.id.rv_barrage)).getAdapter());
        // A separate adapter with three entries is bound ten times into one row; more than one
        // distinct name pair shows that binding varies the pair from position to position.
        BarrageAdapter barrage = new BarrageAdapter(box, Arrays.asList(new BoxDetailsData.Barrage("", "甲"),
                new BoxDetailsData.Barrage("", "乙"), new BoxDetailsData.Barrage("", "丙")));
        BarrageAdapter.BarrageViewHolder row = barrage.onCreateViewHolder(box.findViewById(R.id.rv_barrage), 0);
        Set<String> pairs = new HashSet<>();
        for (int k = 0; k < 10; k++) {
            barrage.onBindViewHolder(row, k);
            pairs.add(row.name1.getText() + "|" + row.name2.getText());
        }
        assertTrue(pairs.size() > 1);
        // The banner's first child is its pager; it has no size under test, so layout gives it one
        // before its first page can be tapped, which opens an image dialog.
        ViewGroup pager = (ViewGroup) ((ViewGroup) box.findViewById(R.id.xbanner)).getChildAt(0);
        layout(pager);
        pager.getChildAt(0).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        box.findViewById(R.id.btn_rule).performClick();
        assertTrue(next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL).endsWith("rule.html#box"));
    }

    /**
     * The wish button's text flips at once on each tap, while the server's wish list reaches [104]
     * and then [] only after the answer.
     */
    @Test
    public void aWishTogglesOnTheItemAndOnTheServer() {
        loginDemo();
        MysteryBoxDetailsMainActivity box = details("1");
        TextView wish = box.findViewById(R.id.btn_make_a_vow);
        wish.performClick();
        assertEquals("当前许愿款", wish.getText().toString());
        loaded("the wish", () -> server.userJson(DEMO_MOBILE).contains("\"wishes\":[104]"));
        wish.performClick();
        assertEquals("许愿ta", wish.getText().toString());
        loaded("the wish taken back", () -> server.userJson(DEMO_MOBILE).contains("\"wishes\":[]"));
    }

    // ---- helpers ----

    /**
     * The main screen on its home tab. Its header pulses a button for as long as it shows, so frames run only when the
     * clock is moved (see mainOnTab and loaded).
     */
    private static MainActivity home() {
        // Paused before setup, so the header's pulsing animation cannot start running frames while
        // the activity is built.
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /**
     * Returns the details screen for a box id, only after its product list holds at least one
     * item.
     */
    private MysteryBoxDetailsMainActivity details(String id) {
        Intent intent = new Intent().putExtra("obj", id);
        MysteryBoxDetailsMainActivity box = Robolectric.buildActivity(MysteryBoxDetailsMainActivity.class, intent).setup().get();
        loaded("the box", () -> box.getProductAdapter().getData().size() > 0);
        return box;
    }

    /**
     * Builds the screen and waits until its list holds exactly size boxes, so a longer or shorter
     * list fails the wait.
     */
    private RecyclerView listOf(Class<? extends Activity> screen, int size) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        loaded(screen.getSimpleName(), () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == size);
        return list;
    }

    private static List<String> ids(RecyclerView list) {
        return boxIds((BaseQuickAdapter<?, ?>) list.getAdapter());
    }

    /**
     * Casts each item to MysteryBoxData; the adapter must hold boxes, or the cast throws.
     */
    private static List<String> boxIds(BaseQuickAdapter<?, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (Object box : adapter.getData()) ids.add(((MysteryBoxData) box).getId());
        return ids;
    }

    /**
     * Sets the text, then sends Enter as a down and an up event as a keyboard would, and idles the
     * looper so work the key listener posts runs before the caller checks.
     */
    private static void enter(EditText field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second pass on the clock (a pull to refresh animates before it loads), then waits for the answer. */
    private static void loaded(String what, BooleanSupplier condition) {
        // One second on the paused clock lets a pull-to-refresh animation finish and start its
        // load; waitFor then polls for the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(what, condition);
    }

    private static <T> T fragment(FragmentActivity a, Class<T> type) {
        // Idling first commits pending fragment transactions; otherwise a fragment just added
        // would be missing from the list.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the type; if none matches, the error lists the fragments
        // present.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName() + " among " + a.getSupportFragmentManager().getFragments());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        // An unsized view gets 720×1280; a view already measured keeps its own size, e.g. width
        // 400 stays 400.
        int w = v.getWidth() > 0 ? v.getWidth() : 720, h = v.getHeight() > 0 ? v.getHeight() : 1280;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
    }

    /** Scrolls the item into view and taps it as a finger would. */
    private static void clickItem(RecyclerView list, int position) {
        // The holder exists only once the row is bound, so the list is scrolled to it and laid out
        // before the lookup; without that findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent peek() {
        // Reads the next started activity without consuming it; null when none has been started.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The next screen started, skipping others started meanwhile, which must be of the given class. */
    private static Intent next(Class<?> screen) {
        Intent intent;
        // Each intent read is consumed, including skipped ones of other classes; when the queue
        // runs dry the wanted screen was not started.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
