/*
 * Drives the cart tab and the address screens under Robolectric against a local mall server that
 * is started fresh for each test, seeded with three cart rows and two addresses for member 1. Most
 * tests sign in, open the main tab, switch to the cart, wait for the server's reply to fill the
 * list, then click through rows laid out by hand and check both the screen and the server's store.
 * Clicks go through the shared click helper so the main looper is idled around each one, and every
 * wait runs the looper until the reply has been applied.
 */
package com.mivevel.android_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.mivevel.android_mall.MallTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevel.android_mall.goods.ActivitySureOrder;
import com.mivevel.android_mall.goods.CartNumUtil;
import com.mivevel.android_mall.login.ActivityLogin;
import com.mivevel.android_mall.member.ActivityAddressEdit;
import com.mivevel.android_mall.member.ActivityAddressList;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.SPUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

/** The cart tab (list, quantities, selection, delete, empty and signed-out states) and the address book. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Started in setUp and stopped in tearDown, so each test begins from the seed data and changes
     * made through store() do not carry into the next test.
     */
    private MallServer server;


    @Before
    public void setUp() {
        // Also points the JVM's HTTP proxy properties at this server's port, which is how the
        // app's requests reach it, so it runs before any screen is built.
        server = MallTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both are set by openCartTab: tab is used to read started activities through its shadow, and
     * cartView holds the cart's own controls such as the total and the select-all box.
     */
    private ActivityMainTab tab;
    private View cartView;

    /** Opens the main tab, then the cart tab; returns the cart fragment's view. */
    private View openCartTab() {
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the navigation click.
        tab = Robolectric.buildActivity(ActivityMainTab.class).setup().get();
        click(tab.findViewById(R.id.navigation_cart));
        // Only a FragmentCart is taken; its view is kept in cartView as well as returned, and
        // reaching the end without one fails the test.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCart) return cartView = f.getView();
        }
        throw new AssertionError("no cart tab");
    }

    /** Opens the cart tab signed in and waits for the seed's three rows. */
    private RecyclerView openCart() {
        // Signing in first stores member 1, so the cart asks for that member's rows; without it
        // the cart shows the login panel instead, as in signedOutCartShowsTheLoginPanel.
        MallTestSupport.signIn(server);
        RecyclerView rcv = openCartTab().findViewById(R.id.rcv);
        // The adapter can still be null or hold another count before the reply is bound, so both
        // checks are needed; three is the seed's row count.
        MallTestSupport.waitFor(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() == 3);
        return rcv;
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 5000 pixels so the rows are bound and
     * findViewByPosition can return them. Calling it again after a click rebinds the rows, so
     * tests fetch a fresh row view after each change instead of keeping an old one.
     */
    private static View row(RecyclerView rcv, int position) {
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 5000);
        return rcv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Casts the found view, so id must name a TextView, or a subclass such as EditText, inside
     * parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void cartListsRowsWithSpecPricePriceDropAndQuantity() {
        RecyclerView rcv = openCart();
        // Row 0 is the phone line and shows a price-drop strip; row 1 has quantity 2; row 2 has no
        // price-drop strip.
        View phone = row(rcv, 0);
        assertEquals("智能手机 X1", text(phone, R.id.tv_name));
        assertEquals("冰川白 128G", text(phone, R.id.tv_spec).trim());
        assertEquals("1999.0", text(phone, R.id.tv_money));
        assertEquals("1", text(phone, R.id.tv_number));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_price_down).getVisibility());
        // Parsed as a number so the check holds however the drop amount is formatted, to within
        // 0.001.
        assertEquals(300.0, Double.parseDouble(text(phone, R.id.tv_down_price)), 0.001);
        assertEquals("2", text(row(rcv, 1), R.id.tv_number));
        assertEquals(View.GONE, row(rcv, 2).findViewById(R.id.ll_price_down).getVisibility());
    }

    @Test
    public void quantitiesAndSelectionMakeTheTotal() {
        RecyclerView rcv = openCart();
        View cart = cartView;
        TextView total = cart.findViewById(R.id.tv_all_price);
        // Row 1 goes from 2 to 3. The line's count is also kept locally, and getCartNum reads it
        // back as 3.
        click(row(rcv, 1).findViewById(R.id.tv_number_add));
        assertEquals("3", text(row(rcv, 1), R.id.tv_number));
        assertEquals(3, CartNumUtil.getCartNum(tab, 4, "P0004-2", 1));
        // With only row 1 checked, the total is 3 × 59.0 = 177.0, which makes its unit price 59.0.
        click(row(rcv, 1).findViewById(R.id.im_check));
        assertEquals("177.0", total.getText().toString());
        // Row 2 already holds 1, as the swipe test shows when it adds one and reads 2. Reducing
        // leaves it at 1, so a count never goes below one.
        click(row(rcv, 2).findViewById(R.id.tv_number_reduce));
        assertEquals("1", text(row(rcv, 2), R.id.tv_number));

        // Select-all adds the phone and row 2: 1999.0 × 1 + 177.0 + 89.0 × 1 = 2265.0, which gives
        // row 2 a unit price of 89.0.
        click(cart.findViewById(R.id.im_check_all));
        assertEquals("2265.0", total.getText().toString());
        click(cart.findViewById(R.id.tv_to_buy));
        // The checkout screen receives the selected lines as a JSON list in the goods extra. Gson
        // reads the second entry's pt_id back as the string "2".
        Intent checkout = shadowOf(tab).getNextStartedActivity();
        assertEquals(ActivitySureOrder.class.getName(), checkout.getComponent().getClassName());
        List<Map<String, Object>> goods = new com.google.gson.Gson().fromJson(checkout.getStringExtra("goods"), GsonTool.LIST_TYPE);
        assertEquals(3, goods.size());
        assertEquals("2", goods.get(1).get("pt_id"));

        // A second select-all click clears every check, so the total drops to 0.0 and checkout is
        // refused with a toast instead of starting a screen.
        click(cart.findViewById(R.id.im_check_all));
        assertEquals("0.0", total.getText().toString());
        click(cart.findViewById(R.id.tv_to_buy));
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loweredCountOutlivesAReloadAndOffShelfRowsAreNeitherPricedNorOrdered() {
        server.store().find("carts", "c_id", 1).put("g_code", "P0001-9");
        // The first cart screen lowers row 1 from 2 to 1. The second openCart builds a new main
        // tab, so the count checked afterwards comes from a fresh load.
        click(row(openCart(), 1).findViewById(R.id.tv_number_reduce));
        RecyclerView rcv = openCart();
        assertEquals("1", text(row(rcv, 1), R.id.tv_number));
        assertEquals("该商品已下架", text(row(rcv, 0), R.id.tv_name));

        // Select-all leaves the off-shelf row out of the total: 59.0 × 1 + 89.0 × 1 = 148.0. Only
        // the other two lines reach checkout.
        click(cartView.findViewById(R.id.im_check_all));
        assertEquals("148.0", ((TextView) cartView.findViewById(R.id.tv_all_price)).getText().toString());
        click(cartView.findViewById(R.id.tv_to_buy));
        Intent checkout = shadowOf(tab).getNextStartedActivity();
        assertEquals(2, new com.google.gson.Gson().fromJson(checkout.getStringExtra("goods"), List.class).size());
    }

    @Test
    public void swipeDeleteRemovesTheRowAndItsLocalCount() {
        RecyclerView rcv = openCart();
        // Adding to row 0 first gives it a local count, so the later getCartNum check of 0 shows
        // the delete cleared that count as well.
        click(row(rcv, 0).findViewById(R.id.tv_number_add));
        ViewGroup menu = row(rcv, 0).findViewById(R.id.swipe_right);
        // The first child of the right swipe menu is the delete action. The click is sent straight
        // to it, without a swipe gesture.
        menu.getChildAt(0).performClick();
        MallTestSupport.waitFor(() -> rcv.getAdapter().getItemCount() == 2);
        assertNull(server.store().find("carts", "c_id", 1));
        assertEquals(0, CartNumUtil.getCartNum(rcv.getContext(), 1, "P0001-3", 1));
        // The former row 2 now sits at position 1.
        assertEquals("坚果礼盒", text(row(rcv, 1), R.id.tv_name));
        // the rows after the removed one act on their own lines
        click(row(rcv, 1).findViewById(R.id.tv_number_add));
        assertEquals("2", text(row(rcv, 1), R.id.tv_number));
        assertEquals("2", text(row(rcv, 0), R.id.tv_number));
    }

    @Test
    public void emptyCartLeadsBackToTheHomeTab() {
        // With the carts table emptied, the signed-in load returns no rows.
        server.store().table("carts").clear();
        MallTestSupport.signIn(server);
        View cart = openCartTab();
        RecyclerView rcv = cart.findViewById(R.id.rcv);
        // With no rows, the SwipeRecyclerView's original adapter becomes a RecyclerEmptyAdapter
        // placeholder, so the wait checks getOriginAdapter.
        MallTestSupport.waitFor(() -> ((SwipeRecyclerView) rcv).getOriginAdapter() instanceof RecyclerEmptyAdapter);
        View empty = row(rcv, 0);
        assertEquals("购物车空空如也", text(empty, R.id.tv_empty_message));
        // the placeholder row's swipe menu has no row to delete
        ((ViewGroup) empty.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        assertEquals("购物车空空如也", text(row(rcv, 0), R.id.tv_empty_message));
        // The buy bar stays hidden while the cart is empty.
        assertEquals(View.GONE, cart.findViewById(R.id.ll_to_buy).getVisibility());
        click(empty.findViewById(R.id.btn_empty));
        // The empty-state button switches to another tab, so the cart fragment's view is no longer
        // shown.
        assertFalse(cart.isShown());
    }

    @Test
    public void signedOutCartShowsTheLoginPanel() {
        // No signIn here, so no member is stored and the cart shows the login panel in place of
        // the list.
        View cart = openCartTab();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.refreshLayout).getVisibility());
        click(cart.findViewById(R.id.tv_login));
        assertEquals(ActivityLogin.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signs in, opens the address list with the given intent and waits for member 1's two seed
     * addresses.
     */
    private ActivityAddressList openAddresses(Intent intent) {
        MallTestSupport.signIn(server);
        ActivityAddressList list = Robolectric.buildActivity(ActivityAddressList.class, intent).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        MallTestSupport.waitFor(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void addressesSetDefaultAndDeleteWithConfirmation() {
        ActivityAddressList list = openAddresses(new Intent());
        RecyclerView rcv = list.findViewById(R.id.rcv);
        assertEquals("广东省 深圳市 南山区 科技园路1号", text(row(rcv, 0), R.id.tv_address));
        // Loading the list also stores the default address text in SPUtils under o_address.
        assertEquals("广东省 深圳市 南山区 科技园路1号", SPUtils.get(list, "o_address", ""));

        // Making row 1 the default flips ma_default on the server, address 2 to 1 and address 1 to
        // 0. The list then reloads, and o_address follows the new default.
        click(row(rcv, 1).findViewById(R.id.ll_set_default));
        MallTestSupport.waitFor(() -> ((Number) server.store().find("addresses", "ma_id", 2).get("ma_default")).intValue() == 1);
        assertEquals(0, ((Number) server.store().find("addresses", "ma_id", 1).get("ma_default")).intValue());
        MallTestSupport.waitFor(() -> row(rcv, 1) != null && "广东省 广州市 天河区 天河路100号".equals(SPUtils.get(list, "o_address", "")));

        // Delete asks for confirmation first; only the dialog's positive button sends the request.
        click(row(rcv, 1).findViewById(R.id.ll_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        MallTestSupport.waitFor(() -> server.store().find("addresses", "ma_id", 2) == null);
        MallTestSupport.waitFor(() -> rcv.getAdapter().getItemCount() == 1);
        // Once address 2 is deleted, address 1 is the server's default again.
        assertEquals(1, ((Number) server.store().find("addresses", "ma_id", 1).get("ma_default")).intValue());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressAddAndEditSaveThroughTheServer() {
        ActivityAddressList list = openAddresses(new Intent());
        click(list.findViewById(R.id.ll_add_address));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAddressEdit.class.getName(), add.getComponent().getClassName());

        ActivityAddressEdit edit = Robolectric.buildActivity(ActivityAddressEdit.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("1390000");
        ((EditText) edit.findViewById(R.id.et_area)).setText("北京市 海淀区");
        ((EditText) edit.findViewById(R.id.et_address)).setText("中关村大街1号");
        // A seven-digit phone is refused with a toast and nothing is saved; the 11-digit number
        // below is accepted.
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000000");
        click(edit.findViewById(R.id.tv_save));
        MallTestSupport.waitFor(edit::isFinishing);
        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Map<String, Object> added = server.store().find("addresses", "ma_linkman", "李四");
        assertEquals("中关村大街1号", added.get("ma_address"));
        // The member already has two addresses, so the new one is not made the default; compare
        // firstAddressOfAMemberBecomesTheDefault.
        assertEquals(0, ((Number) added.get("ma_default")).intValue());

        // Copying into a HashMap gives a Serializable map. The edit screen reads it as
        // addressDetail from a Bundle under the data extra and fills its fields from it.
        Map<String, Object> detail = new HashMap<>(added);
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressDetail", (Serializable) detail);
        ActivityAddressEdit change = Robolectric.buildActivity(ActivityAddressEdit.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddressEdit.class).putExtra("data", bundle)).setup().get();
        assertEquals("13900000000", ((EditText) change.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) change.findViewById(R.id.et_address)).setText("中关村大街2号");
        click(change.findViewById(R.id.tv_save));
        MallTestSupport.waitFor(change::isFinishing);
        // The edit changes the same ma_id in place, so member 1 ends with the two seed addresses
        // plus the added one, three in all.
        assertEquals("中关村大街2号", server.store().find("addresses", "ma_id", added.get("ma_id")).get("ma_address"));
        assertEquals(3, server.store().where("addresses", "mem_id", 1).size());
    }

    @Test
    public void firstAddressOfAMemberBecomesTheDefault() {
        // With no addresses stored, the first one saved for the member becomes the default.
        server.store().table("addresses").clear();
        MallTestSupport.signIn(server);
        // Built without an intent extra, the edit screen adds a new address rather than changing
        // an existing one.
        ActivityAddressEdit edit = Robolectric.buildActivity(ActivityAddressEdit.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.et_area)).setText("北京市 海淀区");
        ((EditText) edit.findViewById(R.id.et_address)).setText("中关村大街1号");
        click(edit.findViewById(R.id.tv_save));
        MallTestSupport.waitFor(edit::isFinishing);
        assertEquals(1, ((Number) server.store().find("addresses", "ma_linkman", "李四").get("ma_default")).intValue());
    }
}
