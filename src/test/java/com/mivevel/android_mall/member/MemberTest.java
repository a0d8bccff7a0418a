/*
 * Exercises the member area of the app under Robolectric: the "my" tab, favourites, browse
 * history, settings, wallet, recharge and feedback. Each test runs against a MallServer started in
 * setUp, usually after MallTestSupport.signIn has stored member 1 on the device. The helpers build
 * activities, tap views with a main-looper turn after each tap, pop started intents one at a time,
 * and lay out lists so their rows exist. The RecyclerEmptyAdapter placeholder counts as zero rows.
 * Browse history is kept only on the device, as a JSON string under the "browses" preference, so
 * history tests need no server round trip and no waiting.
 */
package com.mivevel.android_mall.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.ActivityWeb;
import com.mivevel.android_mall.App;
import com.mivevel.android_mall.MallTestSupport;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.coupon.ActivityMyCoupon;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.login.ActivityLogin;
import com.mivevel.android_mall.marketing.ActivitySpike;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.order.ActivityOrderList;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.mivevel.android_mall.wxapi.WeChatData;
import com.normevia.tool.utils.SPUtils;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Started before and stopped after each test; tests change its tables directly to set up cases
     * and read them back to check writes.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start and resume, so views are bound and
        // first loads have begun when this returns.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> c) {
        // A plain explicit intent, for screens that need no extras.
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one click per looper turn). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling also runs anything the click posted, so a started activity or dialog can be
        // checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void lay(View v) {
        // Exactly 1080 px wide and at most 1920 px tall, then laid out at its measured height;
        // without this a RecyclerView or grid has no children, and findViewByPosition or
        // getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Pops the intent from the shadow's queue, so each call consumes one started activity and
        // a second call returns the next one, if there is one.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String nextClass(Activity a) {
        return next(a).getComponent().getClassName();
    }

    private static ActivityMainTab myPage() {
        ActivityMainTab tab = Robolectric.buildActivity(ActivityMainTab.class).setup().get();
        // The switch to the "my" tab goes through a click and a looper turn, like a user's tap, so
        // the tab's listener runs.
        click(tab, R.id.navigation_my);
        MallTestSupport.waitFor(() -> true);
        // Popping this intent means later next() calls in the tests see only what the "my" tab
        // itself starts.
        next(tab); // whatever the home tab started
        return tab;
    }

    /** The list's own adapter (a swipe list wraps it). */
    private static RecyclerView.Adapter<?> adapter(RecyclerView rcv) {
        // A SwipeRecyclerView's getAdapter returns its own wrapper, so the app's adapter (or the
        // empty placeholder) is only visible through getOriginAdapter.
        return rcv instanceof SwipeRecyclerView ? ((SwipeRecyclerView) rcv).getOriginAdapter() : rcv.getAdapter();
    }

    private static int count(RecyclerView rcv) {
        // The placeholder always reports 0, whatever its own item count, so tests can wait for an
        // exact number of real rows.
        return adapter(rcv) instanceof RecyclerEmptyAdapter ? 0 : adapter(rcv).getItemCount();
    }

    /** Taps the swipe menu's "删除" of a row. */
    private static void swipeDelete(RecyclerView rcv, int position) {
        // The list must be laid out before findViewByPosition can return the row.
        lay(rcv);
        // Searches the row's view tree for the swipe menu, and the tap goes to its first child,
        // the delete item.
        View menu = menuView(rcv.getLayoutManager().findViewByPosition(position));
        ((ViewGroup) menu).getChildAt(0).performClick();
    }

    private static View menuView(View v) {
        // A SwipeMenuView with no children is skipped, and the search continues into deeper views.
        if (v instanceof SwipeMenuView && ((ViewGroup) v).getChildCount() > 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first, returning the first match found in child order.
                View found = menuView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Null when the tree holds no menu with items.
        return null;
    }

    private static void putBrowses(String json) {
        // Replaces the whole stored history; "[]" stands for an empty history.
        SPUtils.put(RuntimeEnvironment.getApplication(), "browses", json);
    }

    @Test
    public void myPageSignedInShowsMemberCountsBalanceAndOpensRows() {
        // Stores member 1 on the device, so the "my" tab shows the signed-in layout and requests
        // this member's counts.
        MallTestSupport.signIn(server);
        // One history entry, which is why the history count on the page reads "1" without any
        // server data.
        putBrowses("[{\"pd_id\":2,\"pd_name\":\"a\",\"pd_photo\":\"upload/goods2.png\",\"time\":\"x\",\"time_long\":1}]");
        Map<String, Object> config = new HashMap<>();
        config.put("sys_phone", "400-800-1234");
        // The "contact us" dialog and the dial intent take the number from this config.
        App.getInstance().setConfig(config);
        ActivityMainTab tab = myPage();
        // Both values come from the server: the balance formatted to two decimals (233.00) and
        // three favourites.
        MallTestSupport.waitFor(() -> text(tab, R.id.tv_balance).equals("233.00")
                && text(tab, R.id.tv_collection_goods).equals("3"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_in_login).getVisibility());
        assertEquals("小明", text(tab, R.id.tv_my_name));
        assertEquals("1", text(tab, R.id.tv_history_goods));
        // Each of the four order badges is visible and shows 1, which is one order per state in
        // the server's seeded orders.
        for (int id : new int[]{R.id.tv_order_badge_1, R.id.tv_order_badge_2, R.id.tv_order_badge_3, R.id.tv_order_badge_4}) {
            assertEquals(View.VISIBLE, tab.findViewById(id).getVisibility());
            assertEquals("1", text(tab, id));
        }

        Object[][] rows = {{R.id.ll_collection_goods, ActivityGoodsCollection.class}, {R.id.ll_coupon, ActivityMyCoupon.class},
                {R.id.ll_history_goods, ActivityGoodsHistory.class}, {R.id.ll_wallet, ActivityWallet.class},
                {R.id.ll_feed_back, ActivityFeedBack.class}, {R.id.ll_address_list, ActivityAddressList.class},
                {R.id.ll_my_evaluate, ActivityMyEvaluateList.class}, {R.id.ll_spike, ActivitySpike.class},
                {R.id.tv_setting, ActivitySetting.class}};
        for (Object[] row : rows) {
            // Each click is followed by next(), so every assertion checks only the screen that
            // this row opened.
            click(tab, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), nextClass(tab));
        }
        int[] orderRows = {R.id.ll_order_0, R.id.ll_order_1, R.id.ll_order_2, R.id.ll_order_3, R.id.ll_order_4};
        // The order rows map to tabs shifted by one: ll_order_0 gives tabIndex 1 and ll_order_4
        // gives tabIndex 5, passed in a Bundle under "data".
        for (int i = 0; i < orderRows.length; i++) {
            click(tab, orderRows[i]);
            Intent orders = next(tab);
            assertEquals(ActivityOrderList.class.getName(), orders.getComponent().getClassName());
            assertEquals(i + 1, orders.getBundleExtra("data").getInt("tabIndex"));
        }

        click(tab, R.id.ll_link);
        // The contact row asks for confirmation first, and its message includes the configured
        // number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话:400-800-1234", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = next(tab);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void myPageSignedOutSendsMemberRowsToLogin() {
        // No signIn here, so the page shows the signed-out layout.
        ActivityMainTab tab = myPage();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_in_login).getVisibility());
        // Rows that need a member send a signed-out user to the login screen instead of their own
        // screen.
        for (int id : new int[]{R.id.ll_collection_goods, R.id.ll_wallet, R.id.ll_order_1, R.id.ll_coupon, R.id.ll_feed_back}) {
            click(tab, id);
            assertEquals(ActivityLogin.class.getName(), nextClass(tab));
        }
        // History is stored on the device, so it opens even when signed out.
        click(tab, R.id.ll_history_goods);
        assertEquals(ActivityGoodsHistory.class.getName(), nextClass(tab));
    }

    @Test
    public void statisticsCountFromOrdersAndFavourites() {
        MallTestSupport.signIn(server);
        // After these edits: the unpaid order is cancelled, the order awaiting review is reviewed,
        // and the order awaiting receipt goes back to awaiting shipment, which leaves two to ship
        // and none in the other three badges.
        server.store().find("orders", "o_code", "202405200001").put("o_state", 3); // the unpaid one cancelled
        server.store().find("orders", "o_code", "202405100004").put("o_comment_state", 1); // reviewed
        Map<String, Object> unshipped = server.store().find("orders", "o_code", "202405150003");
        unshipped.put("o_logistics_state", 0); // to receive -> to ship
        Map<String, Object> collect = new HashMap<>();
        collect.put("mem_id", 1);
        collect.put("pd_id", 2);
        // One more favourite for member 1 takes the count from 3 to 4.
        server.store().table("collects").add(collect);
        // The controller is kept so the page can be paused and resumed later in the test.
        ActivityController<ActivityMainTab> page = Robolectric.buildActivity(ActivityMainTab.class).setup();
        ActivityMainTab tab = page.get();
        click(tab, R.id.navigation_my);
        MallTestSupport.waitFor(() -> text(tab, R.id.tv_collection_goods).equals("4"));
        // A badge with a count of zero is hidden rather than showing "0".
        assertEquals(View.GONE, tab.findViewById(R.id.tv_order_badge_1).getVisibility());
        assertEquals("2", text(tab, R.id.tv_order_badge_2));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_order_badge_3).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_order_badge_4).getVisibility());
        // with the last favourite gone, coming back to the page shows 0
        server.store().table("collects").clear();
        // The count is fetched again on resume, which is the only way the page can show the
        // emptied table.
        page.pause().resume();
        MallTestSupport.waitFor(() -> text(tab, R.id.tv_collection_goods).equals("0"));
    }

    @Test
    public void favouritesListOpenAndSwipeRemove() {
        MallTestSupport.signIn(server);
        ActivityGoodsCollection gc = start(ActivityGoodsCollection.class);
        // Member 1 starts with three favourites.
        MallTestSupport.waitFor(() -> count(gc.rcv) == 3);
        swipeDelete(gc.rcv, 0);
        MallTestSupport.waitFor(() -> count(gc.rcv) == 2);
        // The swipe delete reaches the server and removes exactly one of member 1's rows.
        assertEquals(2, server.store().where("collects", "mem_id", 1).size());
        // Row 0 was the favourite for product 8, so the list is ordered newest first.
        assertNull(server.store().find("collects", "pd_id", 8)); // newest favourite was first

        // The rows stay laid out after swipeDelete; row 0 is now product 5, and tapping it opens
        // that product's page.
        gc.rcv.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = next(gc);
        assertEquals(ActivityGoodsInfo.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("pd_id", 0));
    }

    @Test
    public void favouritesComeBackAfterAnEmptyResult() {
        MallTestSupport.signIn(server);
        // Copied before clear, because clear empties the same list the copy would otherwise share.
        List<Map<String, Object>> saved = new ArrayList<>(server.store().table("collects"));
        server.store().table("collects").clear();
        ActivityGoodsCollection gc = start(ActivityGoodsCollection.class);
        // An empty result swaps in the placeholder adapter.
        MallTestSupport.waitFor(() -> adapter(gc.rcv) instanceof RecyclerEmptyAdapter);
        server.store().table("collects").addAll(saved);
        // Reloading restores the screen's own adapter object instead of a new one, which is why
        // the wait compares against gc.adapter.
        gc.getCollectionList();
        MallTestSupport.waitFor(() -> adapter(gc.rcv) == gc.adapter);
        assertEquals(3, count(gc.rcv));
    }

    @Test
    public void swipeDeleteOnAnEmptyListsPlaceholderDeletesNothing() {
        MallTestSupport.signIn(server);
        // With no favourites the list holds only the placeholder, whose row 0 the swipe helper
        // then taps.
        server.store().table("collects").clear();
        ActivityGoodsCollection gc = start(ActivityGoodsCollection.class);
        MallTestSupport.waitFor(() -> adapter(gc.rcv) instanceof RecyclerEmptyAdapter);
        swipeDelete(gc.rcv, 0);
        // Tapping on the placeholder must leave it in place and delete nothing.
        assertTrue(adapter(gc.rcv) instanceof RecyclerEmptyAdapter);

        putBrowses("[]");
        // No wait is needed: the history is read from the preference as the screen starts.
        ActivityGoodsHistory gh = start(ActivityGoodsHistory.class);
        swipeDelete(gh.rcv, 0);
        assertTrue(adapter(gh.rcv) instanceof RecyclerEmptyAdapter);
    }

    @Test
    public void historyNewestFirstOpenAndSwipeDelete() {
        // Stored out of order by time_long (100, 300, 200); the screen sorts them newest first, so
        // its rows are new, mid, old.
        putBrowses("[{\"pd_id\":1,\"pd_name\":\"old\",\"pd_photo\":\"p\",\"time\":\"t1\",\"time_long\":100},"
                + "{\"pd_id\":3,\"pd_name\":\"new\",\"pd_photo\":\"p\",\"time\":\"t3\",\"time_long\":300},"
                + "{\"pd_id\":2,\"pd_name\":\"mid\",\"pd_photo\":\"p\",\"time\":\"t2\",\"time_long\":200}]");
        ActivityGoodsHistory gh = start(ActivityGoodsHistory.class);
        // The count is correct right after start, because the history is read synchronously.
        assertEquals(3, count(gh.rcv));
        // Deletes row 0, which is "new" (time_long 300).
        swipeDelete(gh.rcv, 0);
        // The saved history keeps the sorted order minus the deleted entry: mid, then old.
        List<Map<String, Object>> left = LocalDate.getBrowseList(gh);
        assertEquals(2, left.size());
        assertEquals("mid", left.get(0).get("pd_name"));
        assertEquals("old", left.get(1).get("pd_name"));
        assertEquals(2, count(gh.rcv));

        // Laid out again, so row 0 is rebound after the delete.
        lay(gh.rcv);
        View first = gh.rcv.getLayoutManager().findViewByPosition(0);
        assertEquals("mid", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        // "mid" is product 2, so the tap opens product 2.
        assertEquals(2, next(gh).getIntExtra("pd_id", 0));

        putBrowses("[]");
        // getList re-reads the preference; an empty array gives the placeholder.
        gh.getList();
        assertTrue(adapter(gh.rcv) instanceof RecyclerEmptyAdapter);
    }

    @Test
    public void questionAndLegalListsOpenTheArticlePage() {
        ActivitySetting st = start(ActivitySetting.class);
        // The legal-documents row opens the question list screen, which loads two articles and
        // takes its title from the intent.
        click(st, R.id.ll_law_file);
        ActivityQuestionList law = start(ActivityQuestionList.class, next(st));
        MallTestSupport.waitFor(() -> count(law.rcv) == 2);
        assertEquals("法律文件", text(law, R.id.tv_title));

        click(st, R.id.ll_question);
        // The same screen, opened from the FAQ row, loads three articles.
        ActivityQuestionList faq = start(ActivityQuestionList.class, next(st));
        MallTestSupport.waitFor(() -> count(faq.rcv) == 3);
        View first = faq.rcv.getLayoutManager().findViewByPosition(0);
        assertEquals("1. 如何下单？", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The date shows only the day part.
        assertEquals("2024-01-05", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        first.performClick();
        Intent web = next(faq);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        // An article opens ActivityWeb with title and url as top-level extras, and the url carries
        // the article id.
        assertEquals("常见问题", web.getStringExtra("title"));
        assertEquals("http://mall.example/api/html/article.php?id=1", web.getStringExtra("url"));
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        ActivitySetting st = start(ActivitySetting.class);
        // The settings screen shows the version label as V1.0.
        assertEquals("V1.0", text(st, R.id.tv_vision));
        click(st, R.id.ll_person_msg);
        assertEquals(ActivityPersonalCenter.class.getName(), nextClass(st));
        click(st, R.id.ll_about_us);
        // About-us passes its title inside the "data" Bundle, while the privacy row passes url as
        // a top-level extra; LoginTest shows ActivityWeb reading both forms.
        assertEquals("关于我们", next(st).getBundleExtra("data").getString("title"));
        click(st, R.id.ll_secrecy);
        assertEquals("http://mall.example/Privacy.html", next(st).getStringExtra("url"));
    }

    @Test
    public void signOutClearsTheMemberAndMyPageShowsLogin() {
        MallTestSupport.signIn(server);
        // The main tab is created while signed in, and its controller is kept to bring it back
        // after signing out on another screen.
        org.robolectric.android.controller.ActivityController<ActivityMainTab> main =
                Robolectric.buildActivity(ActivityMainTab.class).setup();
        click(main.get(), R.id.navigation_my);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_in_login).getVisibility());

        ActivitySetting st = start(ActivitySetting.class);
        click(st, R.id.btn_exit);
        // Signing out clears the stored member (info becomes null, id 0) and closes settings.
        assertTrue(st.isFinishing());
        assertNull(LocalDate.getUserInfo(st));
        assertEquals(0, LocalDate.getUserID(st));

        // The "my" tab rechecks the stored member on resume, so it changes to the signed-out
        // layout without being rebuilt.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_in_login).getVisibility());
    }

    @Test
    public void personalCentreShowsTheStoredMember() {
        MallTestSupport.signIn(server);
        ActivityPersonalCenter pc = start(ActivityPersonalCenter.class);
        // Both values come from the member that signIn stored, with no server request.
        assertEquals("小明", text(pc, R.id.tv_name));
        assertEquals("13800138000", text(pc, R.id.tv_phone));
    }

    @Test
    public void walletBalanceAndRecords() {
        MallTestSupport.signIn(server);
        ActivityWallet wa = start(ActivityWallet.class);
        // The wallet fetches the balance from the server and formats it to two decimals.
        MallTestSupport.waitFor(() -> text(wa, R.id.tv_balance).equals("233.00"));
        click(wa, R.id.ll_recharge_record);
        // The record screen is built from the wallet's started intent, so any extras it needs
        // arrive as in the app.
        ActivityWalletIncome in = start(ActivityWalletIncome.class, next(wa));
        MallTestSupport.waitFor(() -> count(in.rcv) == 2);
        View first = in.rcv.getLayoutManager().findViewByPosition(0);
        // Income rows show a leading "+" and two decimals.
        assertEquals("+200.00", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());

        click(wa, R.id.ll_put_forward_record);
        Intent outIntent = next(wa);
        assertEquals(ActivityWalletExpenditure.class.getName(), outIntent.getComponent().getClassName());
        // The expenditure screen is checked first as the started class, then built from that same
        // intent.
        ActivityWalletExpenditure out = start(ActivityWalletExpenditure.class, outIntent);
        MallTestSupport.waitFor(() -> count(out.rcv) == 2);
        assertEquals("消费记录", text(out, R.id.tv_title));
        first = out.rcv.getLayoutManager().findViewByPosition(0);
        // Spending rows show a leading "-", with the reason in the name field.
        assertEquals("-168.00", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("订单支付", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void rechargeTilesShowAmountsAndPayTheChosenOneUnpaid() {
        MallTestSupport.signIn(server);
        ActivityWalletRecharge wr = start(ActivityWalletRecharge.class);
        // The grid has child views only after layout; tile 0 shows "1元".
        lay(wr.ngv);
        assertEquals("1元", ((TextView) wr.ngv.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        // Cleared so the check below can tell whether a recharge click set the field.
        WeChatData._wey = null;
        click(wr, R.id.tv_recharge); // nothing chosen: no payment
        // With no tile chosen, the recharge click does nothing, and the field stays null.
        assertNull(WeChatData._wey);

        // Chooses the tile at position 1; the grid must be laid out again to pick up the new
        // colours.
        wr.ngv.performItemClick(wr.ngv.getChildAt(1), 1, 1);
        lay(wr.ngv);
        TextView chosen = wr.ngv.getChildAt(1).findViewById(R.id.tv_text);
        // The chosen tile's text turns opaque white.
        assertEquals(0xFFFFFFFF, chosen.getCurrentTextColor());
        click(wr, R.id.tv_recharge);
        assertEquals("2", WeChatData._wey);
        // The prepay request goes out in the background, so the test waits for the server to
        // record it.
        MallTestSupport.waitFor(() -> !server.store().table("wx_prepay").isEmpty());
        // total_fee is in hundredths, the scale OrderTest shows for 188.00 as 18800; here it is
        // 100.
        assertEquals(100L, ((Number) server.store().table("wx_prepay").get(0).get("total_fee")).longValue());
        // Only a prepay was created and no payment completed, so the balance stays at 233.00.
        assertEquals(233.0, ((Number) server.store().find("members", "mem_id", 1).get("mem_balance")).doubleValue(), 0.001);
    }

    @Test
    public void feedbackUploadsPhotosOneByOneThenStoresIt() throws Exception {
        MallTestSupport.signIn(server);
        ActivityFeedBack fb = start(ActivityFeedBack.class);
        fb.etContent.setText("希望多上新品");
        // With no photos, position 0 is the add tile, and its image opens the picker for a result.
        View addTile = fb.gv.getAdapter().getView(0, null, fb.gv);
        addTile.findViewById(R.id.im).performClick();
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;

        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two small temporary files stand in as picked images, each holding a few bytes for
            // the upload.
            File f = File.createTempFile("pick", ".png");
            f.deleteOnExit();
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            media.add(m);
        }
        // The picked list goes back under the extra key that the picture library uses for its
        // results.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", media));
        // picList gains one entry per finished upload, so reaching 2 means both photos were
        // uploaded.
        MallTestSupport.waitFor(() -> fb.picList.size() == 2);
        // The grid shows both photos plus the add tile, 2 + 1 = 3.
        assertEquals(3, fb.gv.getAdapter().getCount()); // two photos and the add tile

        click(fb, R.id.tv_commit);
        MallTestSupport.waitFor(() -> !server.store().table("feedbacks").isEmpty());
        Map<String, Object> stored = server.store().table("feedbacks").get(0);
        assertEquals("希望多上新品", stored.get("f_content"));
        String photos = (String) stored.get("f_photos");
        // The stored f_photos holds both uploaded entries joined by commas, so splitting on ","
        // gives exactly two parts.
        assertTrue(photos.contains(fb.picList.get(0)) && photos.contains(fb.picList.get(1)));
        assertEquals(2, photos.split(",").length);
    }
}
