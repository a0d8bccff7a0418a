/*
 * Exercises the product detail page and its spec sheet under Robolectric against a local mall
 * server that is started fresh before each test and stopped after it. Each test opens the page for
 * one product id, waits for its content to load, then drives clicks, activity results or network
 * state and checks the views, toasts, started intents, local counters and the server's stored
 * tables. Some tests edit stored server rows and reload the page to reach time-bound or changed
 * states. The spec-sheet tests build that activity from the intent the detail page started and
 * feed its result back by hand.
 */
package com.mivevel.android_mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.App;
import com.mivevel.android_mall.MallTestSupport;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.login.ActivityLogin;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.order.ActivityOrderList;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;
import q.rorbin.badgeview.QBadgeView;

@RunWith(RobolectricTestRunner.class)
public class GoodsInfoTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the detail activity with the product id as the "pd_id" extra and blocks until the msv
     * view turns visible, which is how the tests know the detail request has finished and the
     * views are filled.
     */
    private ActivityGoodsInfo open(int pdId) {
        ActivityGoodsInfo a = Robolectric.buildActivity(ActivityGoodsInfo.class,
                new Intent().putExtra("pd_id", pdId)).setup().get();
        MallTestSupport.waitFor(() -> a.findViewById(R.id.msv).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling the main looper after the click runs any posted work, such as a started activity or a
     * toast, before the test looks for it.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares by the drawable resource the like icon was created from, so the assertions can tell
     * the like_yes image from like_no.
     */
    private static int likeIcon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.im_like)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the server's stored row for the product; the tests read expected values from it, and
     * some edit it before reopening the page.
     */
    private Map<String, Object> product(int pdId) {
        return server.store().find("products", "pd_id", pdId);
    }

    /** The value tag of a spec group on the spec sheet, as the sheet shows it now. */
    private static TextView tag(ActivitySpecSelect ss, int group, String value) {
        // A fresh row view is taken from the adapter on each call, so the tag reflects the sheet's
        // current selection and greying, not a stale view; an AssertionError is thrown when no tag
        // in that group has the given text.
        ListView lv = ss.findViewById(R.id.lv_spec);
        ViewGroup fl = lv.getAdapter().getView(group, null, lv).findViewById(R.id.fl);
        for (int i = 0; i < fl.getChildCount(); i++) {
            TextView tv = (TextView) fl.getChildAt(i);
            if (value.equals(tv.getText().toString())) return tv;
        }
        throw new AssertionError("no tag " + value);
    }

    private static int background(TextView tv) {
        return shadowOf(tv.getBackground()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheProductAndGoesIntoHistory() {
        // Signing in first matters here: the buyer count, the like icon and the cart badge depend
        // on the member's data.
        MallTestSupport.signIn(server);
        ActivityGoodsInfo a = open(1);

        assertEquals("智能手机 X1", text(a, R.id.tv_good_name));
        // Product 1's specs span a price range, so the page shows the lowest and highest price
        // joined by "~" rather than one price.
        assertEquals("¥ 1999.00~¥ 2299.00", text(a, R.id.tv_price));
        assertEquals("月销" + mallserver.Store.str(product(1).get("pd_seller")) + "份", text(a, R.id.tv_sale_num));
        assertEquals(3, ((Banner) a.findViewById(R.id.banner_img)).getRealCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.fl)).getChildCount());
        assertTrue(shown(a, R.id.ll_normal) && shown(a, R.id.ll_spec));
        assertFalse(shown(a, R.id.ll_spike) || shown(a, R.id.ll_ju));
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_spec_info)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_eva)).getAdapter().getCount());
        assertEquals("1", text(a, R.id.tv_buyer_num));
        assertEquals(R.drawable.like_yes, likeIcon(a));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains((String) product(1).get("pd_content")));
        ViewGroup cartBox = (ViewGroup) a.findViewById(R.id.ll_cart).getParent();
        // The cart badge is checked by position: it must be the last child of the cart button's
        // parent.
        assertTrue(cartBox.getChildAt(cartBox.getChildCount() - 1) instanceof QBadgeView);

        // Opening the page records a browse entry, and the newest entry comes first in the list,
        // so index 0 is product 1.
        List<Map<String, Object>> history = LocalDate.getBrowseList(a);
        assertEquals(1, MapUtil.getInt(history.get(0), "pd_id"));
    }

    @Test
    public void pullToRefreshOfflineStopsTheSpinner() {
        ActivityGoodsInfo a = open(7);
        // Clearing the active network makes the refresh take the offline path; after 1.5 seconds
        // of looper time the layout must be back in the None state, meaning the spinner was
        // stopped without a finished request.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void favouriteAndUnfavourite() {
        MallTestSupport.signIn(server);
        ActivityGoodsInfo a = open(2);
        assertEquals(R.drawable.like_no, likeIcon(a));

        // Each tap toggles the favourite: first a row for product 2 appears in collects and the
        // icon turns to like_yes, then the second tap deletes it and restores like_no.
        click(a, R.id.ll_like);
        MallTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("collects", "pd_id", 2).size());
        assertEquals(R.drawable.like_yes, likeIcon(a));

        click(a, R.id.ll_like);
        MallTestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().where("collects", "pd_id", 2).isEmpty());
        assertEquals(R.drawable.like_no, likeIcon(a));
    }

    @Test
    public void chooseSpecThenAddToCartKeepsTheLocalCount() {
        MallTestSupport.signIn(server);
        ActivityGoodsInfo a = open(4);
        // When signed in, adding to the cart opens the spec sheet first instead of sending a
        // request.
        click(a, R.id.tv_add_to_cart);
        Intent toSpec = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySpecSelect.class.getName(), toSpec.getComponent().getClassName());

        ActivitySpecSelect ss = Robolectric.buildActivity(ActivitySpecSelect.class, toSpec).setup().get();
        // Opened from the cart button, the sheet hides its buy button and offers only add-to-cart.
        assertFalse(shown(ss, R.id.tv_to_buy));
        tag(ss, 0, "藏青").performClick();
        tag(ss, 1, "XL").performClick();
        // One tap on the plus raises the amount from 1 to 2; the price shown is then 69.00 for the
        // chosen navy XL spec.
        click(ss, R.id.iv_add);
        assertEquals("69.00", text(ss, R.id.tv_price));
        click(ss, R.id.tv_add_to_cart);
        // Result code 1 marks an add-to-cart choice; code 2, used below, marks buy-now.
        assertEquals(1, shadowOf(ss).getResultCode());
        Intent result = shadowOf(ss).getResultIntent();
        assertEquals("P0004-6", result.getStringExtra("g_code"));

        shadowOf(a).receiveResult(toSpec, 1, result);
        assertEquals("已选择:\"藏青\",\"XL\"", text(a, R.id.tv_spec));
        MallTestSupport.waitFor(() -> "添加到购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> line = server.store().find("carts", "g_code", "P0004-6");
        assertEquals("1", mallserver.Store.str(line.get("mem_id")));
        int added = ((Number) line.get("c_number")).intValue();
        // The local count kept per product, spec and member must equal the number the server
        // stored for the new cart line.
        assertEquals(added, CartNumUtil.getCartNum(a, 4, "P0004-6", 1));

        // Once counted locally, a second add only raises the local count: no request.
        ShadowToast.reset();
        shadowOf(a).receiveResult(toSpec, 1, result);
        assertEquals("添加到购物车成功", ShadowToast.getTextOfLatestToast());
        // The second add doubles only the local count, while the server row keeps the first
        // number.
        assertEquals(2 * added, CartNumUtil.getCartNum(a, 4, "P0004-6", 1));
        assertEquals(added, ((Number) server.store().find("carts", "g_code", "P0004-6").get("c_number")).intValue());
    }

    @Test
    public void cartCreateRefusesMoreThanTheStock() {
        MallTestSupport.signIn(server);
        ActivityGoodsInfo a = open(5);
        click(a, R.id.tv_add_to_cart);
        Intent toSpec = shadowOf(a).getNextStartedActivity();
        ActivitySpecSelect ss = Robolectric.buildActivity(ActivitySpecSelect.class, toSpec).setup().get();
        tag(ss, 0, "42").performClick();
        // The 42 spec has a stock of 20, so an amount of 21 is one over it.
        assertEquals("20", text(ss, R.id.tv_stock));
        ((TextView) ss.findViewById(R.id.et_amount)).setText("21");
        click(ss, R.id.tv_add_to_cart);

        shadowOf(a).receiveResult(toSpec, 1, shadowOf(ss).getResultIntent());
        MallTestSupport.waitFor(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, neither a cart row nor a local count may exist, which is why
        // the retry below still sends a request.
        assertTrue(server.store().where("carts", "pd_code", "P0005").isEmpty());
        assertEquals(0, CartNumUtil.getCartNum(a, 5, "P0005-3", 1));

        // the refused count is not kept, so the next add still goes to the server
        ShadowToast.reset();
        // The same result intent is reused with "c_number" overridden to 1, an amount within
        // stock, and this time the server accepts it.
        shadowOf(a).receiveResult(toSpec, 1, shadowOf(ss).getResultIntent().putExtra("c_number", 1));
        MallTestSupport.waitFor(() -> "添加到购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("carts", "pd_code", "P0005").size());
    }

    @Test
    public void buyNowAfterTheChosenSpecIsGoneAsksForASpec() {
        MallTestSupport.signIn(server);
        ActivityGoodsInfo a = open(4);
        click(a, R.id.tv_to_buy);
        Intent toSpec = shadowOf(a).getNextStartedActivity();
        ActivitySpecSelect ss = Robolectric.buildActivity(ActivitySpecSelect.class, toSpec).setup().get();
        tag(ss, 0, "藏青").performClick();
        tag(ss, 1, "XL").performClick();
        click(ss, R.id.tv_to_buy);

        // meanwhile the shop drops that spec and the detail page reloads
        product(4).put("pd_property_set", "[{\"gcode\":\"P0004-1\",\"menu1\":\"白色\",\"menu2\":\"M\",\"price\":59,\"stock\":20}]");
        a.getGoodsInfo();
        MallTestSupport.waitFor(() -> !MapUtil.getString(a.goodInfo, "pd_property_set").contains("P0004-6"));
        // Feeding the stale buy-now result must fail with the ask-for-a-spec toast, and no order
        // page may start.
        shadowOf(a).receiveResult(toSpec, 2, shadowOf(ss).getResultIntent());
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void buyNowOpensTheOrderWithTheGoods() {
        MallTestSupport.signIn(server);
        ActivityGoodsInfo a = open(7);
        // For product 7 the buy button goes straight to the order page, with no spec sheet in
        // between; the goods extra carries one line at number 1 and price 89.
        click(a, R.id.tv_to_buy);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySureOrder.class.getName(), next.getComponent().getClassName());
        List<Map<String, Object>> goods = new Gson().fromJson(next.getStringExtra("goods"), GsonTool.LIST_TYPE);
        assertEquals(1, goods.size());
        assertEquals("P0007-1", MapUtil.getString(goods.get(0), "g_code"));
        assertEquals("P0007", MapUtil.getString(goods.get(0), "pd_code"));
        assertEquals(1, MapUtil.getInt(goods.get(0), "oi_number"));
        assertEquals(89f, MapUtil.getFloat(goods.get(0), "oi_price"), 0.001);
    }

    @Test
    public void signedOutSpecCartAndBuyOpenLogin() {
        ActivityGoodsInfo a = open(4);
        // Signed out, each of the three buttons opens the login page, and the carts table keeps
        // its 3 seeded rows.
        for (int id : new int[]{R.id.ll_spec, R.id.tv_add_to_cart, R.id.tv_to_buy}) {
            click(a, id);
            assertEquals(ActivityLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(3, server.store().table("carts").size());
    }

    @Test
    public void shareCallCartTabAndOrders() {
        // The shop config is copied from the server into the app, since the call dialog takes the
        // dialled number from it.
        App.getInstance().setConfig(new HashMap<>(server.store().object("config")));
        ActivityGoodsInfo a = open(7);

        click(a, R.id.ll_share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.ll_link);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        click(a, R.id.ll_cart);
        assertEquals(ActivityMainTab.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the cart sets the static tab index on the main tab activity; it is reset to 0 so
        // later tests do not start on the cart tab.
        assertEquals(R.id.navigation_cart, ActivityMainTab.current_tab);
        ActivityMainTab.current_tab = 0;

        click(a, R.id.ll_order);
        assertEquals(ActivityOrderList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void specSheetGreysMissingCombinationsAndNeedsAFullChoice() {
        // Type 0 opens the sheet with both buttons, and the spec set has only the combinations
        // red/M (code A, price 10, stock 3) and blue/L (code B, price 12, stock 7).
        Intent intent = new Intent().putExtra("type", 0).putExtra("pd_name", "T")
                .putExtra("pd_property", "[{\"g_name\":\"颜色\",\"g_property\":\"红,蓝\"},{\"g_name\":\"尺码\",\"g_property\":\"M,L\"}]")
                .putExtra("pd_property_set", "[{\"gcode\":\"A\",\"menu1\":\"红\",\"menu2\":\"M\",\"price\":10,\"stock\":3},"
                        + "{\"gcode\":\"B\",\"menu1\":\"蓝\",\"menu2\":\"L\",\"price\":12,\"stock\":7}]");
        ActivitySpecSelect ss = Robolectric.buildActivity(ActivitySpecSelect.class, intent).setup().get();
        assertTrue(shown(ss, R.id.tv_add_to_cart) && shown(ss, R.id.tv_to_buy));

        tag(ss, 0, "红").performClick();
        // With red chosen, L has no matching combination, so it is greyed. Tapping it still leaves
        // it greyed, the stock shows 0, and buy is refused without closing the sheet.
        assertEquals(R.drawable.bg_spec_can_not, background(tag(ss, 1, "L")));
        tag(ss, 1, "L").performClick();
        assertEquals(R.drawable.bg_spec_can_not, background(tag(ss, 1, "L")));
        assertEquals("0", text(ss, R.id.tv_stock));
        click(ss, R.id.tv_to_buy);
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertFalse(ss.isFinishing());

        tag(ss, 1, "M").performClick();
        assertEquals(R.drawable.bg_spec_select, background(tag(ss, 1, "M")));
        assertEquals("10.00", text(ss, R.id.tv_price));
        assertEquals("3", text(ss, R.id.tv_stock));
        ((TextView) ss.findViewById(R.id.et_amount)).setText("");
        click(ss, R.id.tv_to_buy);
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(ss, R.id.tv_add_to_cart);
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertFalse(ss.isFinishing());
        click(ss, R.id.iv_add);
        assertEquals("2", text(ss, R.id.et_amount));
        // Two taps on minus from 2 leave 1, not 0, so the amount does not drop below 1.
        click(ss, R.id.iv_reduce);
        click(ss, R.id.iv_reduce);
        assertEquals("1", text(ss, R.id.et_amount));
        click(ss, R.id.tv_to_buy);
        // With a full choice and amount 1, buy-now closes the sheet with result 2 and the code A
        // of red/M.
        assertEquals(2, shadowOf(ss).getResultCode());
        assertEquals("A", shadowOf(ss).getResultIntent().getStringExtra("g_code"));
    }

    @Test
    public void groupBuyCountsDownOnlyInsideItsTime() {
        // Product 3 is inside its group-buy period, so the group-buy bar replaces the normal price
        // bar and the countdown shows a nonzero hh:mm:ss.
        ActivityGoodsInfo a = open(3);
        assertTrue(shown(a, R.id.ll_ju));
        assertFalse(shown(a, R.id.ll_normal));
        assertTrue(text(a, R.id.downTimeJu).matches("\\d\\d:\\d\\d:\\d\\d") && !"00:00:00".equals(text(a, R.id.downTimeJu)));

        // Moving the end time into the past and reopening the page brings back the normal bar.
        product(3).put("pd_activity_time2", "2020-01-01 00:00:00");
        a = open(3);
        assertFalse(shown(a, R.id.ll_ju));
        assertTrue(shown(a, R.id.ll_normal));
    }

    @Test
    public void flashSaleCountsDownOnlyInItsSlot() {
        // Widening flash-sale slot 1 to the whole day puts the page inside it, so the spike bar
        // shows the sale price 99.00 and a countdown.
        Map<String, Object> slot = server.store().find("seasons", "ps_id", 1);
        slot.put("ps_time1", "00:00:00");
        slot.put("ps_time2", "23:59:59");
        ActivityGoodsInfo a = open(2);
        assertTrue(shown(a, R.id.ll_spike));
        assertEquals("99.00", text(a, R.id.tv_spike_price));
        assertTrue(text(a, R.id.downTimeSPike).matches("\\d\\d:\\d\\d:\\d\\d"));

        // A start of 23:59:59 puts the current time before the slot, so the reopened page shows
        // the normal bar instead.
        slot.put("ps_time1", "23:59:59");
        a = open(2);
        assertFalse(shown(a, R.id.ll_spike));
        assertTrue(shown(a, R.id.ll_normal));
    }
}
