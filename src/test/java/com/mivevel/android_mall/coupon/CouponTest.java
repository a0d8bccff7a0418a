/*
 * Exercises the coupon screens under Robolectric: the coupon centre, a product's coupon sheet, the
 * member's coupon list with its filter tabs, the history list and the coupon picker for an order.
 * setUp starts a fresh mall server and signs in member 1 before each test. Tests edit the server's
 * store directly to set up cases such as used, sold-out or already-grabbed coupons. Rows are taken
 * straight from each ListView's adapter, and server replies are awaited by running the main looper
 * until a count or a text matches.
 */
package com.mivevel.android_mall.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.MallTestSupport;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.normevia.tool.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
        MallTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen with an empty intent and waits until the list's adapter holds the given
     * number of rows, the count the server's reply should produce.
     */
    private static <T extends Activity> T open(Class<T> screen, int rows) {
        T a = Robolectric.buildActivity(screen, new Intent()).setup().get();
        ListView lv = a.findViewById(R.id.lv);
        MallTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return a;
    }

    /**
     * Asks the adapter for a new row view each time, with no view to recycle, so the row shows the
     * adapter's current data. A view kept from an earlier call is not updated.
     */
    private static View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.lv);
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper once after the click, which is enough for screens started or lists
     * filtered without a server round trip.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Map<String, Object>> grabs(String cCode) {
        return server.store().where("member_coupons", "c_code", cCode);
    }

    private static String nextScreen(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void couponCentreShowsCouponsAndGrabs() {
        ActivityCouponCenter centre = open(ActivityCouponCenter.class, 4);
        View c001 = row(centre, 0);
        assertEquals("20.0", text(c001, R.id.tv_coupon_money));
        assertEquals("满199.0可用", text(c001, R.id.tv_coupon_full_money));
        assertEquals("2024.01.01-2035.12.31", text(c001, R.id.tv_time));
        assertEquals("继续领取", text(c001, R.id.tv_btn));
        assertEquals("已抢完", text(row(centre, 1), R.id.tv_btn));
        assertEquals("8.5折", text(row(centre, 2), R.id.tv_coupon_money));
        View c004 = row(centre, 3);
        // C004's grab button starts hidden; a grabbed C001 row ends in the same hidden state
        // further down.
        assertEquals(View.INVISIBLE, c004.findViewById(R.id.tv_btn).getVisibility());
        // a recycled row gets its button back
        ListView lv = centre.findViewById(R.id.lv);
        // Passing c004's view as convertView checks that reusing it for row 0 shows the button
        // again.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(0, c004, lv).findViewById(R.id.tv_btn).getVisibility());
        // and a sold-out row recycled from a grabbed one drops its tag
        assertEquals(View.GONE, lv.getAdapter().getView(1, row(centre, 0), lv).findViewById(R.id.im_tag).getVisibility());

        // C001 already has two grabs in the store, so this one makes three. The third expires 30
        // days from today at 23:59:59, and the coupon's count_grab rises to 13.
        c001.findViewById(R.id.tv_btn).performClick();
        MallTestSupport.waitFor(() -> grabs("C001").size() == 3);
        Map<String, Object> grab = grabs("C001").get(2);
        assertEquals(LocalDate.now().plusDays(30) + " 23:59:59", grab.get("g_lost_time"));
        assertTrue(((String) grab.get("ticket_json")).contains("\"c_code\":\"C001\""));
        assertEquals(13L, ((Number) server.store().find("coupons", "c_code", "C001").get("count_grab")).longValue());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The list reloads after the grab, and row 0's button ends up hidden.
        MallTestSupport.waitFor(() -> row(centre, 0).findViewById(R.id.tv_btn).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void grabIsRefusedPastLimitOrStockAndFixedTermKeepsItsDate() {
        ActivityCouponCenter centre = open(ActivityCouponCenter.class, 4);
        View c001 = row(centre, 0);
        View c003 = row(centre, 2);
        c003.findViewById(R.id.tv_btn).performClick();
        MallTestSupport.waitFor(() -> grabs("C003").size() == 2);
        // Unlike C001, C003 keeps its fixed end date whatever the grab day.
        assertEquals("2035-06-30 23:59:59", grabs("C003").get(1).get("g_lost_time"));
        MallTestSupport.waitFor(() -> row(centre, 2).findViewById(R.id.tv_btn).getVisibility() == View.INVISIBLE);

        // the rows on screen are stale: another grab used up the limit of C003, and C001 sold out
        c003.findViewById(R.id.tv_btn).performClick();
        // Nothing in the store changes on a refused grab, so the wait is for the latest dialog to
        // close.
        MallTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Raising count_grab to 100 makes C001 sold out on the server, while the old row still
        // offers the grab.
        server.store().find("coupons", "c_code", "C001").put("count_grab", 100);
        c001.findViewById(R.id.tv_btn).performClick();
        MallTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Both refused grabs leave the grab counts at two each.
        assertEquals(2, grabs("C003").size());
        assertEquals(2, grabs("C001").size());
    }

    @Test
    public void productCouponRowOpensSheetToGrabAndUse() {
        ActivityGoodsInfo goods = Robolectric.buildActivity(ActivityGoodsInfo.class, new Intent()).setup().get();
        // The product page's discount row opens the coupon sheet.
        goods.findViewById(R.id.ll_discount).performClick();
        assertEquals(ActivityGoodsCouponList.class.getName(), nextScreen(goods));

        // Removing every C003 grab makes the sheet offer the grab button for that coupon again.
        server.store().table("member_coupons").removeIf(g -> "C003".equals(g.get("c_code")));
        ActivityGoodsCouponList sheet = open(ActivityGoodsCouponList.class, 4);
        View c003 = row(sheet, 2);
        assertEquals("8.5折", text(c003, R.id.tv_coupon_money));
        assertEquals("立即领取", text(c003, R.id.tv_btn));
        c003.findViewById(R.id.tv_btn).performClick();
        MallTestSupport.waitFor(() -> grabs("C003").size() == 1);
        MallTestSupport.waitFor(() -> "立即使用".equals(text(row(sheet, 2), R.id.tv_btn)));

        // Set to -1 first so the check below proves the use button wrote 0, the value
        // MainActivityTest shows selects the home fragment when the main tab resumes.
        StringUtil.fragment = -1;
        row(sheet, 0).findViewById(R.id.tv_btn).performClick();
        assertEquals(0, StringUtil.fragment);
        assertEquals(ActivityMainTab.class.getName(), nextScreen(sheet));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void myCouponsToggleLinksAndUse() {
        ActivityMyCoupon mine = open(ActivityMyCoupon.class, 3);
        View g001 = row(mine, 0);
        assertEquals("2035.12.31到期", text(g001, R.id.tv_time));
        TextView info = g001.findViewById(R.id.tv_info);
        assertEquals(View.GONE, info.getVisibility());
        // The explanation link switches the info text from GONE to VISIBLE, and the info includes
        // the coupon number.
        g001.findViewById(R.id.tv_explanation).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().contains("优惠券号:G001"));

        click(mine, R.id.tv_coupon_more);
        assertEquals(ActivityCouponCenter.class.getName(), nextScreen(mine));
        click(mine, R.id.tv_coupon_history);
        assertEquals(ActivityCouponHistory.class.getName(), nextScreen(mine));

        // Same use path as on the product sheet: fragment set to 0, main tab started, this screen
        // finished.
        StringUtil.fragment = -1;
        g001.findViewById(R.id.tv_btn).performClick();
        assertEquals(0, StringUtil.fragment);
        assertEquals(ActivityMainTab.class.getName(), nextScreen(mine));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void myCouponFiltersKeepOnlyUsableCoupons() {
        // G001 (self-run, received today, lapses tomorrow), G002 (self-run), G005 (merchant, lapses today);
        // used and expired ones stay out
        server.store().find("member_coupons", "g_code", "G001").put("g_lost_time", LocalDate.now().plusDays(1) + " 23:59:59");
        ActivityMyCoupon mine = open(ActivityMyCoupon.class, 3);
        // The first row carries the new_come tag drawable, checked through its resource id.
        assertEquals(R.drawable.new_come, tag(row(mine, 0)));
        ListView lv = mine.findViewById(R.id.lv);
        // Each pair is a filter tab id and the row count expected after clicking it; ending on
        // tv_1 brings back all three.
        int[][] tabs = {{R.id.tv_2, 1}, {R.id.tv_3, 2}, {R.id.tv_4, 1}, {R.id.tv_5, 1}, {R.id.tv_1, 3}};
        for (int[] tab : tabs) {
            click(mine, tab[0]);
            assertEquals(tab[1], lv.getAdapter().getCount());
        }
        // Tab 2 holds only the product coupon whose name ends with the checked text; tab 4 holds
        // G001 and tab 5 holds G005.
        click(mine, R.id.tv_2);
        assertTrue(text(row(mine, 0), R.id.tv_name).endsWith("手机满1000减50"));
        click(mine, R.id.tv_4);
        assertTrue(text(row(mine, 0), R.id.tv_info).contains("G001"));
        click(mine, R.id.tv_5);
        assertTrue(text(row(mine, 0), R.id.tv_info).contains("G005"));
    }

    @Test
    public void historyShowsUsedAndExpired() {
        // an order that names G002 as its coupon makes it used
        server.store().find("orders", "o_code", "202405180002").put("ticket_id", "G002");
        ActivityCouponHistory history = open(ActivityCouponHistory.class, 2);
        assertTrue(text(row(history, 0), R.id.tv_info).contains("G002"));
        assertTrue(text(row(history, 1), R.id.tv_info).contains("G004"));

        // The second history tab is filled by its own server reply, so the wait is on the count
        // rather than a direct read.
        click(history, R.id.tv_2);
        ListView lv = history.findViewById(R.id.lv);
        MallTestSupport.waitFor(() -> lv.getAdapter().getCount() == 1);
        View g003 = row(history, 0);
        assertEquals("2024.01.27到期", text(g003, R.id.tv_time));
        assertEquals("5.0", text(g003, R.id.tv_coupon_money));
        // The single row shows a 5.0 amount, its end date in dotted form and the out-of-date tag.
        assertEquals(R.drawable.coupon_out_date, tag(g003));
    }

    @Test
    public void historyRowRecycledForCodeCouponDropsTheOldAmount() {
        // G006 is a copy of G004 with its own code and a ticket of c_type 4 that carries a name
        // but no amounts.
        Map<String, Object> code = new HashMap<>(server.store().find("member_coupons", "g_code", "G004"));
        code.put("g_code", "G006");
        code.put("ticket_json", "{\"c_type\":4,\"c_name\":\"优惠码券\"}");
        server.store().table("member_coupons").add(code);
        ActivityCouponHistory history = open(ActivityCouponHistory.class, 2);
        View g004 = row(history, 0);
        assertEquals("20.0", text(g004, R.id.tv_coupon_money));
        ListView lv = history.findViewById(R.id.lv);
        // Reusing G004's row for G006 must clear both amount texts to empty rather than keep 20.0
        // and its threshold.
        View g006 = lv.getAdapter().getView(1, g004, lv);
        assertEquals("", text(g006, R.id.tv_coupon_money));
        assertEquals("", text(g006, R.id.tv_coupon_full_money));
    }

    @Test
    public void couponPickerNamesEachScopeAndSwitchesTabsWithoutGoods() {
        // G002 (category 2, 8.5折) ranks first, G005 (product P0001) second
        Intent goods = new Intent().putExtra("goods", "[{\"pt_id\":2,\"pd_code\":\"P0001\",\"oi_price\":1200}]");
        ActivitySelectCouponList sheet = Robolectric.buildActivity(ActivitySelectCouponList.class, goods).setup().get();
        ListView lv = sheet.findViewById(R.id.lv);
        MallTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // Each row's info starts with the usage rule for its scope.
        assertTrue(text(row(sheet, 0), R.id.tv_info).startsWith("使用规则:仅限指定品类可用"));
        assertTrue(text(row(sheet, 1), R.id.tv_info).startsWith("使用规则:仅限指定商品可用"));

        // A picker opened without a goods extra has no order lines, so its unusable tab reports a
        // count of zero.
        ActivitySelectCouponList empty = Robolectric.buildActivity(ActivitySelectCouponList.class, new Intent()).setup().get();
        click(empty, R.id.ll_2);
        assertEquals("不可使用优惠券(0)", empty.tv2.getText().toString());
    }

    /**
     * Reads the resource id the tag's drawable was created from, through Robolectric's drawable
     * shadow.
     */
    private static int tag(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.im_tag)).getDrawable()).getCreatedFromResId();
    }
}
