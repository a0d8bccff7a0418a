/*
 * Robolectric tests of the mall's browsing screens, run against a MallServer that setUp starts and
 * tearDown stops around each test. A test first changes the server's store tables: it adds copies
 * of a seed product, clears tables, or removes rows. It then opens a screen and drives it by
 * clicks, refreshes, load-mores and searches. Replies come in asynchronously, so checks go through
 * helpers that idle the main looper until a condition holds, and expectNames also polls the
 * visible names. openTab stores the tab activity in mainTab, and next() reads the intents that
 * screens start from it. refuseOnce swaps one server command for a single failed answer, to test
 * error paths.
 */
package com.mivevel.android_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivevel.android_mall.MallTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.goods.ActivityGoodsList;
import com.mivevel.android_mall.marketing.ActivitySpike;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.normevia.tool.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mallserver.Answer;
import mallserver.Command;
import mallserver.MallServer;

/** Browsing: both home screens, categories, hot goods, goods list and search, flash sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BrowseTest {

    private MallServer server;

    @Before
    public void setUp() {
        // A new server is started before every test and stopped in tearDown, so the store changes
        // a test makes do not reach the next one.
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers ----

    /** Waits for replies and lets delayed posts and animations run. */
    private static void until(BooleanSupplier condition) {
        // Each poll moves the main looper 100ms of clock time forward before checking, so posted
        // callbacks and reply handling get to run. waitFor repeats this until the condition holds.
        MallTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        // A fixed 1.5 seconds of clock time lets delayed posts, such as refresh and load-more
        // animations, finish before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }


    /** Every text shown under root, depth first. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Visibility is checked only on each TextView itself. Text inside a container that is
        // hidden, but whose own TextView is visible, is still included.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The goods names of a list's rows (the view with id nameId in each row, header rows skipped). */
    private static List<String> names(AdapterView<?> list, int nameId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so this works without a laid-out
            // list. Rows without a view of nameId, such as headers, add nothing.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(nameId);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /** Waits until the list's first rows carry these names (a reply may still be on its way), then checks them. */
    private static void expectNames(AdapterView<?> list, int nameId, String... expected) {
        List<String> want = Arrays.asList(expected);
        // Polls for up to 15 seconds of wall time. It compares only the first want.size() names,
        // so extra rows below don't matter. Once the time runs out, the assertEquals below reports
        // the mismatch.
        long end = System.currentTimeMillis() + 15000;
        while (!prefix(names(list, nameId), want.size()).equals(want) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(want, prefix(names(list, nameId), want.size()));
    }

    private static List<String> prefix(List<String> names, int n) {
        // When there are fewer names than n, all of them are returned. The comparison then fails
        // instead of subList throwing.
        return names.subList(0, Math.min(n, names.size()));
    }

    private static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // The click is given id 0. Idling runs anything the item click posted, such as starting an
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Robolectric hands out each started intent once, so repeated calls move through them in
        // order. The result is null when nothing new was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Loads the next page as a pull-up does; false when the list says there is nothing more. */
    private static boolean loadMore(SmartRefreshLayout refresh) {
        boolean started = refresh.autoLoadMore();
        // The load is given time to run before returning, so callers can check its result straight
        // away or wait only for the reply.
        settle();
        return started;
    }

    /** Adds n copies of product 1 under new ids with the given changes; copy i gets price and sales 100 + i. */
    private void addGoods(int n, String... keyValues) {
        List<Map<String, Object>> products = server.store().table("products");
        // Copies start as all of product 1's fields and are added straight to the products table.
        Map<String, Object> base = server.store().find("products", "pd_id", 1);
        for (int i = 1; i <= n; i++) {
            Map<String, Object> p = new LinkedHashMap<>(base);
            // For example, addGoods(2, "pd_hot", "1") adds ids 101 and 102, named 加购商品1 and 加购商品2,
            // with price and pd_seller of 101 and 102, and pd_hot 1.
            p.put("pd_id", 100 + i);
            p.put("pd_name", "加购商品" + i);
            p.put("pd_price", 100 + i);
            p.put("pd_property_price1", 100 + i);
            p.put("pd_seller", 100 + i);
            // keyValues are pairs whose values are parsed as Integer, so they must be numeric
            // strings. They are applied last, so they override the fields set above.
            for (int k = 0; k < keyValues.length; k += 2) p.put(keyValues[k], Integer.valueOf(keyValues[k + 1]));
            products.add(p);
        }
    }

    /** Index of the seed's flash-sale season running now: 00:00-09:59, 10:00-17:59, 18:00-23:59. */
    private static int runningSeason() {
        int hour = LocalTime.now().getHour();
        // Uses the clock of the machine running the test. For example, hour 9 gives 0, hour 10
        // gives 1, and hour 18 gives 2.
        return hour < 10 ? 0 : hour < 18 ? 1 : 2;
    }

    /** The seed's flash-sale goods of the seasons 1, 2 and 3. */
    private static final String[] SPIKE_GOODS = {"无线蓝牙耳机", "连帽卫衣", "不粘炒锅"};
    /**
     * Goods ids, indexed by season the same way as SPIKE_GOODS.
     */
    private static final int[] SPIKE_IDS = {2, 6, 9};

    private ActivityMainTab mainTab;

    /** Opens the main tab and the given tab; returns that tab's fragment view. */
    private View openTab(int tabId) {
        // setup() takes the activity through create, start and resume. The tab click then shows
        // the chosen fragment, and the first fragment that isn't hidden is taken as that tab.
        mainTab = Robolectric.buildActivity(ActivityMainTab.class).setup().get();
        click(mainTab.findViewById(tabId));
        for (Fragment f : mainTab.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f.getView();
        }
        throw new AssertionError("no fragment shown");
    }

    // ---- jobs ----

    @Test
    public void home2ShowsFlashSaleGroupBuyNewTypesAndLikesAndOpensThem() {
        View home = openTab(R.id.navigation_home);
        RecyclerView rl = home.findViewById(R.id.rl);
        // More than five items means the first load has filled the home list. settle then lets the
        // nested lists and strips bind.
        until(() -> rl.getAdapter() != null && rl.getAdapter().getItemCount() > 5);
        settle();
        // Adapter position 1 is the category menu.
        assertTrue(texts(rl.findViewHolderForAdapterPosition(1).itemView).containsAll(Arrays.asList("数码", "服饰", "食品", "家居")));
        View spike = rl.findViewHolderForAdapterPosition(3).itemView;
        // Position 3 is the flash-sale strip. Its first text is the goods of the season running
        // now.
        assertEquals(SPIKE_GOODS[runningSeason()], texts(spike).get(0));
        View ju = rl.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("平板电脑 Pad", texts(ju).get(0));
        RecyclerView newGoods = rl.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.recyclerView);
        assertEquals(4, newGoods.getAdapter().getItemCount());
        // This calls the View overload of names, which gathers the R.id.name texts of the strip's
        // item views.
        assertEquals(Arrays.asList("智能手机 X1", "纯棉T恤"), names(newGoods).subList(0, 2));

        // Positions 2, 4, 6 and 8 are section headers. Each opens a screen that the intent
        // identifies: flash sale, pd_activity_type 1, pd_set1 1, and category 1 named 数码.
        click(rl.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv));
        assertOpens(next(mainTab), ActivitySpike.class);
        click(rl.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv));
        assertEquals(1, next(mainTab).getIntExtra("pd_activity_type", 0));
        click(rl.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv));
        assertEquals(1, next(mainTab).getIntExtra("pd_set1", 0));
        click(rl.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.iv));
        Intent type = next(mainTab);
        assertEquals(1, type.getIntExtra("pt_id", 0));
        assertEquals("数码", type.getStringExtra("pt_name"));

        click(((ViewGroup) spike.findViewById(R.id.recyclerView)).getChildAt(0));
        Intent goods = next(mainTab);
        assertOpens(goods, ActivityGoodsInfo.class);
        // The first flash-sale child opens the goods page of the running season's product.
        assertEquals(SPIKE_IDS[runningSeason()], goods.getIntExtra("pd_id", 0));
        GridView menu = rl.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gv);
        // The third cell of the menu grid opens the category 食品.
        tapRow(menu, 2);
        assertEquals("食品", next(mainTab).getStringExtra("pt_name"));

        // "guess you like" is shown five rows at a time as the list is scrolled to its end
        FragmentHome2.MultipleItemQuickAdapter adapter = (FragmentHome2.MultipleItemQuickAdapter) rl.getAdapter();
        int shown;
        // Scrolling to the last item loads the next five likes. The loop stops once a pass adds
        // nothing, so all of them are loaded before the item types are checked.
        do {
            shown = adapter.getData().size();
            rl.scrollToPosition(adapter.getItemCount() - 1);
            settle();
        } while (adapter.getData().size() > shown);
        List<Integer> types = new ArrayList<>();
        for (FragmentHome2.HomeItem item : adapter.getData()) types.add(item.getItemType());
        // banner, categories, flash sale, group buy, new goods, 4 category blocks, "guess you like", 10 goods
        assertEquals(Arrays.asList(1, 2, 9, 10, 11, 12, 3, 4, 5, 6, 5, 6, 5, 6, 5, 6, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8), types);
        assertTrue(texts(rl).contains("猜你喜欢"));
        click(rl.findViewHolderForAdapterPosition(types.size() - 1).itemView);
        // The last like row opens goods id 10.
        assertEquals(10, next(mainTab).getIntExtra("pd_id", 0));

        // after a pull-to-refresh the new-goods strip shows and opens the new list
        server.store().find("products", "pd_id", 1).put("pd_set1", 0);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        until(() -> {
            // The list is scrolled on every poll, since the view holder at 7 exists only while
            // that item is bound on screen.
            rl.scrollToPosition(7);
            RecyclerView.ViewHolder strip = rl.findViewHolderForAdapterPosition(7);
            return strip != null && names(strip.itemView).indexOf("纯棉T恤") == 0;
        });
        click(((ViewGroup) rl.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.recyclerView)).getChildAt(0));
        assertEquals(4, next(mainTab).getIntExtra("pd_id", 0));
    }

    @Test
    public void home2RefreshDropsAnEndedFlashSaleAndBuildsWithNoGoods() {
        View home = openTab(R.id.navigation_home);
        RecyclerView rl = home.findViewById(R.id.rl);
        FragmentHome2.MultipleItemQuickAdapter adapter = (FragmentHome2.MultipleItemQuickAdapter) rl.getAdapter();
        // Waits until the first load has put the flash-sale image at index 2, so the refresh below
        // replaces a full list.
        until(() -> adapter.getData().size() > 2 && adapter.getData().get(2).getItemType() == FragmentHome2.HomeItem.SPIKE_IMG);
        server.store().table("seasons").clear();
        server.store().table("products").clear();
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // With no seasons and no goods, the refreshed list keeps only three items and ends with
        // the guess-you-like title at index 2.
        until(() -> adapter.getData().size() == 3 && adapter.getData().get(2).getItemType() == FragmentHome2.HomeItem.LIKE_TEXT);
    }

    private static List<String> names(View strip) {
        List<String> out = new ArrayList<>();
        collectNames(strip, out);
        return out;
    }

    private static void collectNames(View v, List<String> out) {
        // Any view with id R.id.name is cast to TextView.
        if (v.getId() == R.id.name) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectNames(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void homeStyle1ShowsBannerNewTypeRowsAndGridAndOpensThem() {
        // Home style 1 is set before the tab opens, so the home uses the layout with the ngv grid,
        // the nlv category rows and banner2.
        App.getInstance().setThemeConfig(new LinkedHashMap<>(Collections.singletonMap("home_style", 1)));
        View home = openTab(R.id.navigation_home);
        GridView grid = home.findViewById(R.id.ngv);
        until(() -> grid.getAdapter() != null);
        // The grid holds 10 goods.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("智能手机 X1", "纯棉T恤", "鲜榨果汁", "收纳箱"), names(home.findViewById(R.id.ll_item_new)));
        ListView typeRows = home.findViewById(R.id.nlv);
        assertEquals(4, typeRows.getAdapter().getCount());
        assertEquals(Arrays.asList("智能手机 X1", "平板电脑 Pad"), names(typeRows.getAdapter().getView(0, null, typeRows)));

        // The third new-goods child opens goods id 4.
        click(((ViewGroup) home.findViewById(R.id.ll_item_new)).getChildAt(2));
        assertEquals(4, next(mainTab).getIntExtra("pd_id", 0));
        tapRow(grid, 6);
        // Grid cell 6 opens goods id 7.
        assertEquals(7, next(mainTab).getIntExtra("pd_id", 0));
        // The menu grid is found by type inside banner2, since it has no id the test can use.
        GridView menu = findFirst(home.findViewById(R.id.banner2), GridView.class);
        tapRow(menu, 1);
        Intent type = next(mainTab);
        assertOpens(type, ActivityGoodsList.class);
        assertEquals(2, type.getIntExtra("pt_id", 0));
        assertEquals("服饰", type.getStringExtra("pt_name"));
        click(home.findViewById(R.id.ll_search));
        Intent search = next(mainTab);
        assertOpens(search, ActivityGoodsList.class);
        // The search box opens the goods list with no category, so the search covers all goods.
        assertFalse(search.hasExtra("pt_id"));

        // offline, a pull-to-refresh ends at once; with no goods the home still shows
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Offline, the refresh must end in the None state after settle rather than spin.
        MallTestSupport.offline(mainTab, () -> {
            refresh.autoRefresh();
            settle();
            assertEquals(RefreshState.None, refresh.getState());
        });
        server.store().table("products").clear();
        refresh.autoRefresh();
        // After products are emptied, a refresh leaves the grid with zero goods.
        until(() -> grid.getAdapter().getCount() == 0);
    }

    @Test
    public void categoriesPickLevelsSortPageAndShowEmpty() {
        // Eleven copies go into category 1, subtype 11. That subtype then has 13 goods: 10 on the
        // first page, 3 more after one load-more, and then nothing more.
        addGoods(11, "pt_id", "1", "st_id", "11");
        // Removes every product whose st_id is 22. The id is compared as a string, so both number
        // and text ids match.
        server.store().table("products").removeIf(p -> "22".equals(String.valueOf(p.get("st_id"))));
        View type = openTab(R.id.navigation_type);
        ListView goods = type.findViewById(R.id.lv_goods);
        until(() -> goods.getAdapter() != null);
        TextView secondName = type.findViewById(R.id.tv_second_type_name);
        assertEquals("手机平板", secondName.getText().toString());
        assertEquals(10, goods.getAdapter().getCount());
        assertEquals("智能手机 X1", names(goods, R.id.name).get(0));
        assertTrue(loadMore(type.findViewById(R.id.fresh_layout)));
        until(() -> goods.getAdapter().getCount() == 13);
        assertFalse(loadMore(type.findViewById(R.id.fresh_layout)));

        TextView price = type.findViewById(R.id.tv_order_price);
        click(price);
        assertEquals("价格⬆", price.getText().toString());
        // The copies are priced 101 to 111, so ascending price puts 加购商品1 and 2 first.
        expectNames(goods, R.id.name, "加购商品1", "加购商品2");
        assertTrue(loadMore(type.findViewById(R.id.fresh_layout)));
        // After re-sorting, paging still reaches all 13 goods.
        until(() -> goods.getAdapter().getCount() == 13);
        click(price);
        assertEquals("价格⬇", price.getText().toString());
        // Descending price puts the two seed goods first, then 加购商品11 at 111.
        expectNames(goods, R.id.name, "智能手机 X1", "平板电脑 Pad", "加购商品11");
        click(type.findViewById(R.id.tv_order_sale));
        // The sales order follows pd_seller, so the copies 11 and 10, at 111 and 110, come right
        // after the first seed product.
        expectNames(goods, R.id.name, "智能手机 X1", "加购商品11", "加购商品10");

        ListView second = type.findViewById(R.id.lv_left);
        // Row 1 of the left list picks the second subtype, 影音耳机, which holds one product.
        click(second.getAdapter().getView(1, null, second));
        assertEquals("影音耳机", secondName.getText().toString());
        until(() -> goods.getAdapter().getCount() == 1);
        expectNames(goods, R.id.name, "无线蓝牙耳机");
        tapRow(goods, 0);
        assertEquals(2, next(mainTab).getIntExtra("pd_id", 0));

        // The second top-level type opens on its first subtype, 上衣.
        click(((ViewGroup) type.findViewById(R.id.ll_type)).getChildAt(1));
        assertEquals("上衣", secondName.getText().toString());
        until(() -> goods.getAdapter().getCount() == 2);
        expectNames(goods, R.id.name, "纯棉T恤", "连帽卫衣");
        assertEquals(View.GONE, type.findViewById(R.id.ll_empty).getVisibility());
        click(second.getAdapter().getView(1, null, second));
        assertEquals("鞋靴", secondName.getText().toString());
        until(() -> goods.getAdapter().getCount() == 0);
        // A subtype with no goods shows ll_empty, which was gone while goods were listed.
        assertEquals(View.VISIBLE, type.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void categoryPagesSurviveFailuresAndATypeWithoutSubtypes() {
        addGoods(11, "pt_id", "1", "st_id", "11");
        // Category 4 loses all its subtypes, and it is opened at the end of the test.
        server.store().table("second_types").removeIf(t -> "4".equals(String.valueOf(t.get("pt_id"))));
        App.getInstance().setThemeConfig(new LinkedHashMap<>(Collections.singletonMap("home_style", 1))); // home asks no goods list
        // The first product_list request is refused, so the tab opens with a 请求错误 toast.
        refuseOnce("product_list");
        View type = openTab(R.id.navigation_type);
        SmartRefreshLayout fresh = type.findViewById(R.id.fresh_layout);
        ListView goods = type.findViewById(R.id.lv_goods);
        until(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()));
        // a load-more after a refused first page shows what it got
        assertTrue(loadMore(fresh));
        // The second page of the 13 goods holds 3.
        until(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 3);

        // offline, a pull-to-refresh ends at once
        MallTestSupport.offline(mainTab, () -> {
            fresh.autoRefresh();
            settle();
            assertEquals(RefreshState.None, fresh.getState());
        });
        fresh.autoRefresh();
        until(() -> goods.getAdapter().getCount() == 10);
        // a refused load-more is asked again by the next one
        refuseOnce("product_list");
        assertTrue(loadMore(fresh));
        until(() -> fresh.getState() == RefreshState.None);
        assertTrue(loadMore(fresh));
        // After a refused load-more, the next one asks for the same page, so all 13 goods arrive.
        until(() -> goods.getAdapter().getCount() == 13);

        click(((ViewGroup) type.findViewById(R.id.ll_type)).getChildAt(3));
        // A category without subtypes shows an empty subtype name but still lists its 2 goods.
        assertEquals("", ((TextView) type.findViewById(R.id.tv_second_type_name)).getText().toString());
        until(() -> goods.getAdapter().getCount() == 2);
    }

    @Test
    public void hotGoodsAreRankedBySalesAndPaged() {
        addGoods(6, "pd_hot", "1");
        View hot = openTab(R.id.navigation_hot);
        ListView list = hot.findViewById(R.id.nsv);
        until(() -> list.getAdapter().getCount() > 1);
        // 11 rows are a header row plus the first page of 10 goods. So getView(1) is the
        // top-ranked product, and names skips the header because it has no tv_name.
        assertEquals(11, list.getAdapter().getCount());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("坚果礼盒", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("89", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("/盒", ((TextView) first.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals(Arrays.asList("坚果礼盒", "纯棉T恤", "无线蓝牙耳机", "轻量跑步鞋", "智能手机 X1"), names(list, R.id.tv_name).subList(0, 5));
        tapRow(list, 2);
        // Row 2, 纯棉T恤, opens goods id 4.
        assertEquals(4, next(mainTab).getIntExtra("pd_id", 0));

        SmartRefreshLayout refresh = hot.findViewById(R.id.refreshLayout);
        // offline or refused, a load-more ends and the next one asks for the same page
        MallTestSupport.offline(mainTab, () -> {
            // Offline, the load-more starts but ends at once, and no page is used up.
            assertTrue(loadMore(refresh));
            assertEquals(RefreshState.None, refresh.getState());
        });
        refuseOnce("product_list");
        assertTrue(loadMore(refresh));
        until(() -> refresh.getState() == RefreshState.None);
        assertTrue(loadMore(refresh));
        // The second page adds one product, 12 rows in all, and the copy 加购商品1 is at index 10.
        until(() -> list.getAdapter().getCount() == 12);
        assertEquals("加购商品1", names(list, R.id.tv_name).get(10));
        // All goods are loaded, so no further load-more starts.
        assertFalse(loadMore(refresh));

        // a refused refresh empties the list and tells it so
        refuseOnce("product_list");
        refresh.autoRefresh();
        // A refused refresh leaves only the header row.
        until(() -> refresh.getState() == RefreshState.None && list.getAdapter().getCount() == 1);
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void goodsListFiltersByCategoryAndSortsWithFourTabs() {
        ActivityGoodsList screen = Robolectric.buildActivity(ActivityGoodsList.class,
                new Intent().putExtra("pt_id", 1).putExtra("pt_name", "数码")).setup().get();
        GridView grid = screen.findViewById(R.id.gv);
        until(() -> grid.getAdapter().getCount() > 0);
        // The title is the pt_name extra.
        assertEquals("数码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        expectNames(grid, R.id.name, "智能手机 X1", "无线蓝牙耳机", "平板电脑 Pad");
        String[][] expected = {
                {"平板电脑 Pad", "无线蓝牙耳机", "智能手机 X1"},   // 新品
                {"无线蓝牙耳机", "智能手机 X1", "平板电脑 Pad"},   // 销量
                {"无线蓝牙耳机", "平板电脑 Pad", "智能手机 X1"},   // 价格⬆
        };
        int[] tabs = {R.id.ll_2, R.id.ll_3, R.id.ll_4};
        // Tabs ll_2, ll_3 and ll_4 sort by new, by sales and by ascending price. The expected row
        // above each tab gives the first three names.
        for (int i = 0; i < tabs.length; i++) {
            click(screen.findViewById(tabs[i]));
            expectNames(grid, R.id.name, expected[i]);
        }
        click(screen.findViewById(R.id.ll_4));
        // A second tap on the price tab flips it to descending.
        assertEquals("价格⬇", ((TextView) screen.findViewById(R.id.tv_4)).getText().toString());
        expectNames(grid, R.id.name, "智能手机 X1", "平板电脑 Pad", "无线蓝牙耳机");
        tapRow(grid, 1);
        Intent info = next(screen);
        assertOpens(info, ActivityGoodsInfo.class);
        // Cell 1, 平板电脑 Pad, opens goods id 3.
        assertEquals(3, info.getIntExtra("pd_id", 0));
    }

    @Test
    public void goodsListPagesToTheEndPastTwentyGoods() {
        addGoods(21, "pd_set1", "1");
        ActivityGoodsList screen = Robolectric.buildActivity(ActivityGoodsList.class,
                new Intent().putExtra("pd_set1", 1)).setup().get();
        GridView grid = screen.findViewById(R.id.gv);
        until(() -> grid.getAdapter().getCount() > 0);
        assertEquals("新品上市", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // With 21 copies and the seed's new goods, the total is 25 goods. They come in pages of
        // 10: 10, then 20, then 25.
        assertEquals(10, grid.getAdapter().getCount());
        // offline or refused, a load-more stops its spinner and gives its page back
        MallTestSupport.offline(screen, () -> {
            assertTrue(loadMore(refresh));
            assertEquals(RefreshState.None, refresh.getState());
        });
        refuseOnce("product_list");
        assertTrue(loadMore(refresh));
        // A refused load-more shows the error toast, stops the spinner and keeps the page count.
        until(() -> "请求错误".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        assertTrue(loadMore(refresh));
        until(() -> grid.getAdapter().getCount() == 20);
        assertTrue(loadMore(refresh));
        until(() -> grid.getAdapter().getCount() == 25);
        assertEquals("加购商品21", names(grid, R.id.name).get(24));
        // At 25 goods the list says there is nothing more.
        assertFalse(loadMore(refresh));
        click(screen.findViewById(R.id.ll_3));
        // Changing the sort tab reloads from the first page, and paging starts again.
        until(() -> grid.getAdapter().getCount() == 10);
        assertTrue(loadMore(refresh));
        until(() -> grid.getAdapter().getCount() == 20);
    }

    @Test
    public void searchFindsByNameWithinTheOpeningFilterAndKeepsHistory() {
        ActivityGoodsList screen = Robolectric.buildActivity(ActivityGoodsList.class).setup().get();
        assertEquals("搜索", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Opened without extras, the screen is in search mode, and the sort tabs stay hidden until
        // a search returns goods.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tab).getVisibility());
        search(screen, "耳机");
        GridView grid = screen.findViewById(R.id.gv);
        until(() -> grid.getAdapter().getCount() > 0);
        assertEquals(Collections.singletonList("无线蓝牙耳机"), names(grid, R.id.name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tab).getVisibility());
        // Finishing this screen lets a new one start, while the search history is still kept by
        // SPUtils.
        screen.finish();

        // the filter it was opened with stays on while searching
        ActivityGoodsList clothes = Robolectric.buildActivity(ActivityGoodsList.class,
                new Intent().putExtra("pt_id", 2).putExtra("pt_name", "服饰")).setup().get();
        GridView grid2 = clothes.findViewById(R.id.gv);
        until(() -> grid2.getAdapter().getCount() > 0);
        click(clothes.findViewById(R.id.ll_search));
        // The history shows the term searched on the first screen.
        assertEquals(Collections.singletonList("耳机"), texts(clothes.findViewById(R.id.fl_history)));
        search(clothes, "鞋");
        until(() -> grid2.getAdapter().getCount() == 1);
        // The 服饰 filter from the intent still applies, so 鞋 matches only 轻量跑步鞋.
        assertEquals(Collections.singletonList("轻量跑步鞋"), names(grid2, R.id.name));
        click(clothes.findViewById(R.id.tv_cancel));
        click(findText(clothes.findViewById(R.id.fl_history), "耳机"));
        // 耳机 searched within 服饰 finds nothing, and the empty view shows.
        until(() -> grid2.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, clothes.findViewById(R.id.ll_empty).getVisibility());
        click(clothes.findViewById(R.id.im_delete));
        // The delete button clears the stored history set.
        assertTrue(SPUtils.getStringSet(clothes, "search_history").isEmpty());
    }

    private static void search(Activity screen, String term) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(term);
        // Sending IME_ACTION_SEARCH runs the editor-action listener the same way a keyboard search
        // key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View root, String text) {
        // Finds the first TextView, depth first, whose text matches exactly, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void flashSaleShowsTodaysSeasonsWithTheirStateAndGoods() {
        int running = runningSeason();
        // Ten copies go into the running season, whose ps_id is its index plus 1, with specs off.
        // With that season's seed product, there are 11 goods: a first page of 10 and one more.
        addGoods(10, "pd_activity_type", "2", "ps_id", String.valueOf(running + 1), "pd_use_spec", "0");
        ActivitySpike screen = Robolectric.buildActivity(ActivitySpike.class).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        until(() -> list.getAdapter() != null);
        ViewGroup top = screen.findViewById(R.id.ll_top);
        String[] times = {"00:00", "10:00", "18:00"};
        for (int i = 0; i < 3; i++) {
            List<String> tab = texts(top.getChildAt(i));
            // Earlier seasons show as ended, later ones as upcoming, and the running one as on
            // sale.
            String state = i < running ? "已结束" : i > running ? "即将开始" : "抢购中";
            assertEquals(Arrays.asList(times[i], state), tab);
        }
        assertEquals(10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(SPIKE_GOODS[running], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("去抢购", ((TextView) row.findViewById(R.id.tv_buy_info)).getText().toString());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refuseOnce("product_list");
        assertTrue(loadMore(refresh));
        // A refused page is over once the loading dialog has closed, and then the next load-more
        // asks again.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(loadMore(refresh));
        until(() -> list.getAdapter().getCount() == 11);
        assertFalse(loadMore(refresh));
        click(list.getAdapter().getView(0, null, list));
        assertEquals(SPIKE_IDS[running], next(screen).getIntExtra("pd_id", 0));

        // Picks a season that is not running: 2 when season 0 is running, otherwise 0.
        int other = running == 0 ? 2 : 0;
        click(top.getChildAt(other));
        until(() -> list.getAdapter().getCount() == 1);
        row = list.getAdapter().getView(0, null, list);
        assertEquals(SPIKE_GOODS[other], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Goods of a season that is not running show ended or upcoming instead of the buy text.
        assertEquals(other < running ? "已结束" : "即将开始", ((TextView) row.findViewById(R.id.tv_buy_info)).getText().toString());
        click(top.getChildAt(running));
        until(() -> list.getAdapter().getCount() == 10);
        // Going back to the running season reloads page one, so load-more works again.
        assertTrue(loadMore(refresh));
    }

    @Test
    public void flashSaleWithNoSeasonsShowsNoTabs() {
        server.store().table("seasons").clear();
        ActivitySpike screen = Robolectric.buildActivity(ActivitySpike.class).setup().get();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ll_top)).getChildCount());
        // With no seasons, no tabs are built and the goods list never gets an adapter.
        assertNull(((ListView) screen.findViewById(R.id.lv)).getAdapter());
    }

    /** Makes the server refuse the next request of cmd (flag 0), then answer as before. */
    @SuppressWarnings("unchecked")
    private void refuseOnce(String cmd) {
        try {
            // Reads the server's private commands map to keep the real handler for cmd.
            Field commands = MallServer.class.getDeclaredField("commands");
            commands.setAccessible(true);
            Command real = ((Map<String, Command>) commands.get(server)).get(cmd);
            server.on(cmd, req -> {
                // The one-shot handler puts the real one back before it answers, so only this
                // single request fails.
                server.on(cmd, real);
                return Answer.fail("忙");
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View v, Class<T> cls) {
        // Depth first, the root itself counts, and the first view of the class is returned, or
        // null.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
