/*
 * Exercises the checkout page under Robolectric against a local mall server that is started fresh
 * for each test with a member already signed in. Each test builds the page from a goods extra
 * shaped like the one the cart sends and waits until the best coupon has been applied. It then
 * checks freight, discount and total against sums of the line prices, and walks the address
 * picker, the coupon picker and the two-step order confirmation. The server's orders, order lines,
 * coupons and carts tables are then checked.
 */
package com.mivevel.android_mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mivevel.android_mall.MallTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivevel.android_mall.MallTestSupport;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.coupon.ActivitySelectCouponList;
import com.mivevel.android_mall.member.ActivityAddressList;
import com.mivevel.android_mall.order.ActivityOrderList;
import com.mivevel.android_mall.order.ActivityOrderPay;
import com.normevia.tool.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

/** Checkout: lines, address, freight, coupons (best choice and picker), totals and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class SureOrderTest {

    /**
     * Each array gives pd_code, g_code, name, unit price, number and pt_id, in the order checkout
     * reads them. The goods totals are 1999, 118 (59×2) and 89.
     */
    private static final Object[] PHONE = {"P0001", "P0001-3", "智能手机 X1", 1999, 1, "1"};
    private static final Object[] SHIRT = {"P0004", "P0004-2", "纯棉T恤", 59, 2, "2"};
    private static final Object[] NUTS = {"P0007", "P0007-1", "坚果礼盒", 89, 1, "3"};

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

    /** The "goods" extra as the cart builds it: pd_code, g_code, name, unit price, number, pt_id (a string). */
    private static Intent checkout(Object[]... lines) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Object[] l : lines) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("pd_code", l[0]);
            g.put("g_code", l[1]);
            g.put("pd_name", l[2]);
            g.put("oi_single_price", l[3]);
            g.put("oi_number", l[4]);
            // The line price is unit price times number, for example 59 × 2 = 118 for the shirt.
            g.put("oi_price", (Integer) l[3] * (Integer) l[4]);
            g.put("pt_id", l[5]);
            g.put("pd_photo", "upload/goods.png");
            g.put("pd_json", "{\"gcode\":\"" + l[1] + "\",\"price\":" + l[3] + "}");
            goods.add(g);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ActivitySureOrder.class)
                .putExtra("goods", new Gson().toJson(goods));
    }

    private static ActivitySureOrder open(Intent intent) {
        ActivitySureOrder order = Robolectric.buildActivity(ActivitySureOrder.class, intent).setup().get();
        // The best-coupon label turning visible marks the end of the coupon lookup, so the totals
        // are final when open returns.
        MallTestSupport.waitFor(() -> order.findViewById(R.id.tv_coupon_best).getVisibility() == View.VISIBLE);
        return order;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Stores a contact and address in shared preferences, so the page fills them in without the
     * address picker.
     */
    private static void storeAddress(android.content.Context a) {
        SPUtils.put(a, "o_linkman", "张三");
        SPUtils.put(a, "o_linktel", "13800138000");
        SPUtils.put(a, "o_address", "广东省 深圳市 南山区 科技园路1号");
    }

    /**
     * Placing an order takes two dialogs: a confirm prompt, then a prompt asking whether to pay
     * now. The orders table must grow by exactly one in between.
     */
    private void confirmOrder(ActivitySureOrder order) {
        int before = server.store().table("orders").size();
        click(order.findViewById(R.id.tv_sure));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认下单?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        MallTestSupport.waitFor(() -> "下单成功，是否立即支付".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(before + 1, server.store().table("orders").size());
    }

    @Test
    public void checkoutPicksAnAddressUsesTheBestCouponAndPlacesAnOrderToPay() {
        ActivitySureOrder order = open(checkout(PHONE, SHIRT, NUTS));
        assertEquals(3, ((ListView) order.findViewById(R.id.nslv)).getAdapter().getCount());
        // Goods total 1999 + 118 + 89 = 2206, which is over 1000, so freight is free. The 50
        // coupon gives 2156.00, and the item count is 1 + 2 + 1 = 4.
        assertEquals("订单满1000,包邮", text(order, R.id.tv_yun));
        assertEquals("¥2206.0", text(order, R.id.tv_goods_price));
        assertEquals("-¥50.0", text(order, R.id.tv_coupon_price));
        assertEquals("2156.00", text(order, R.id.tv_total_price));
        assertEquals("4", text(order, R.id.tv_sum_num));
        // Without an address, submit only shows a toast and starts no order.
        click(order.findViewById(R.id.tv_sure));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        click(order.findViewById(R.id.ll_address));
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(ActivityAddressList.class.getName(), pick.getComponent().getClassName());
        ActivityAddressList list = Robolectric.buildActivity(ActivityAddressList.class, pick).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        MallTestSupport.waitFor(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out by hand, so that findViewByPosition has an
        // item view for the second address.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 3000);
        click(rcv.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_item));
        assertTrue(list.isFinishing());
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("广东省 广州市 天河区 天河路100号", text(order, R.id.tv_address));

        ((EditText) order.findViewById(R.id.et_note)).setText("请尽快发货");
        confirmOrder(order);
        // Choosing to pay now opens the payment page for the new order's code.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ActivityOrderPay.class.getName(), pay.getComponent().getClassName());

        Map<String, Object> o = server.store().find("orders", "o_code", pay.getStringExtra("o_code"));
        // The stored order is unpaid (state 0), with 2156 paid after the coupon G005, and that
        // coupon is now marked used with state 1.
        assertEquals(0, ((Number) o.get("o_pay_state")).intValue());
        assertEquals(2156.0, ((Number) o.get("o_realpay")).doubleValue(), 0.001);
        assertEquals("G005", o.get("ticket_id"));
        assertEquals("广东省 广州市 天河区 天河路100号", o.get("o_address"));
        assertEquals("请尽快发货", o.get("o_linknote"));
        assertEquals(3, server.store().where("order_items", "o_code", o.get("o_code")).size());
        assertEquals(1, ((Number) server.store().find("member_coupons", "g_code", "G005").get("g_state")).intValue());
        // Member 1's carts keep 3 rows, so placing this order did not clear them.
        assertEquals(3, server.store().where("carts", "mem_id", 1).size());
    }

    @Test
    public void discountCouponOnSmallOrderWithFreightCanBeLeftUnpaid() {
        storeAddress(RuntimeEnvironment.getApplication());
        ActivitySureOrder order = open(checkout(SHIRT));
        // The shirt alone is 118, under the free-freight line, so 10 freight is added. An 8.5-fold
        // coupon takes 15% of 118 = 17.7, giving 118 + 10 - 17.7 = 110.30.
        assertEquals("运费+10.0元", text(order, R.id.tv_yun));
        assertEquals("(8.5折计算所得)-¥17.7", text(order, R.id.tv_coupon_price));
        assertEquals("110.30", text(order, R.id.tv_total_price));
        assertEquals("张三", text(order, R.id.tv_name));

        confirmOrder(order);
        // Declining payment opens the order list on tab 2, and coupon G002 is still marked used.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent unpaid = shadowOf(order).getNextStartedActivity();
        assertEquals(ActivityOrderList.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(2, unpaid.getBundleExtra("data").getInt("tabIndex"));
        assertEquals(1, ((Number) server.store().find("member_coupons", "g_code", "G002").get("g_state")).intValue());
    }

    @Test
    public void couponPickerSplitsUsableFromUnusableAndReturnsTheChosenOne() {
        ActivitySureOrder order = open(checkout(SHIRT, NUTS));
        // The goods here total 118 + 89 = 207.
        assertEquals("197.00", text(order, R.id.tv_total_price));
        click(order.findViewById(R.id.ll_coupon));
        Intent pick = shadowOf(order).getNextStartedActivity();
        assertEquals(ActivitySelectCouponList.class.getName(), pick.getComponent().getClassName());

        ActivitySelectCouponList sheet = Robolectric.buildActivity(ActivitySelectCouponList.class, pick).setup().get();
        ListView lv = sheet.findViewById(R.id.lv);
        MallTestSupport.waitFor(() -> lv.getAdapter() != null);
        assertEquals("可使用优惠券(2)", text(sheet, R.id.tv1));
        assertEquals("不可使用优惠券(1)", text(sheet, R.id.tv_2));
        // Switching to the unusable tab shows its one coupon with the use button hidden. The
        // usable tab is then restored, and the second usable coupon is picked.
        click(sheet.findViewById(R.id.ll_2));
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(View.INVISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_btn).getVisibility());
        click(sheet.findViewById(R.id.ll_1));
        click(lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_btn));
        Intent chosen = shadowOf(sheet).getResultIntent();
        assertEquals("G002", chosen.getStringExtra("g_code"));

        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, chosen);
        // Picking a coupon by hand hides the best-coupon label. The total 199.30 equals 207 + 10 -
        // 17.7, which is higher than the 197.00 with the best choice.
        assertEquals(View.GONE, order.findViewById(R.id.tv_coupon_best).getVisibility());
        assertEquals("(8.5折计算所得)-¥17.7", text(order, R.id.tv_coupon_price));
        assertEquals("199.30", text(order, R.id.tv_total_price));
    }
}
