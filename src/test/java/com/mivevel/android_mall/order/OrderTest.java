/*
 * Tests the order screens under Robolectric: the order list, the detail page, payment by balance
 * or WeChat, and writing and listing reviews. They run against a MallServer whose seeded orders
 * include one per state, named by the code constants, with member 1 signed in by setUp. openList,
 * openDetail and openPay build a screen and wait for its first data. card binds a fresh ViewHolder
 * for any position, so rows can be read and clicked without scrolling. until advances the main
 * looper's clock until a condition holds, within a 20-second real-time limit. Results are checked
 * on the server's store as well as in the views.
 */
package com.mivevel.android_mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivevel.android_mall.App;
import com.mivevel.android_mall.MallTestSupport;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.member.ActivityMyEvaluateList;
import com.mivevel.android_mall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Codes of the six seeded orders, one for each state the list shows.
     */
    private static final String UNPAID = "202405200001", TO_SHIP = "202405180002", TO_RECEIVE = "202405150003",
            TO_REVIEW = "202405100004", REVIEWED = "202405050005", CANCELLED = "202405010006";

    private MallServer server;

    @Before
    public void setUp() {
        server = MallTestSupport.startServer();
        // Every test here runs as member 1, the owner of the seeded orders.
        MallTestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsEachStateWithItsButtonsAndFiltersByTab() {
        // Tab 1 shows all orders, which is why all six codes are seen.
        ActivityOrderList list = openList(1);
        RecyclerView rcv = list.findViewById(R.id.rcv);
        Map<String, String> seen = new HashMap<>();
        for (int i = 0; i < rcv.getAdapter().getItemCount(); i++) {
            View card = card(rcv, i);
            // Maps each code to its state label plus its button labels in list form, so one string
            // covers both.
            seen.put(text(card, R.id.tv_order_code), text(card, R.id.tv_order_state) + texts(card.findViewById(R.id.ll_button_view)));
        }
        assertEquals("待支付[取消订单, 立即支付]", seen.get(UNPAID));
        assertEquals("待发货[取消订单/申请退款]", seen.get(TO_SHIP));
        assertEquals("待收货[确认收货]", seen.get(TO_RECEIVE));
        assertEquals("已完成[评价晒单]", seen.get(TO_REVIEW));
        assertEquals("已完成[]", seen.get(REVIEWED));
        assertEquals("已取消[]", seen.get(CANCELLED));
        assertEquals(6, seen.size());
        // The first card totals 188.00 over two items, the amount the pay tests show for UNPAID.
        assertEquals("188.00", text(card(rcv, 0), R.id.tv_order_all_price));
        assertEquals("2", text(card(rcv, 0), R.id.tv_order_all_number));

        list.findViewById(R.id.ll_4).performClick();
        // Tab 4 keeps only the order awaiting receipt, and the wait also checks that its card is
        // now in position 0.
        until(() -> rcv.getAdapter().getItemCount() == 1 && TO_RECEIVE.equals(text(card(rcv, 0), R.id.tv_order_code)));
        list.findViewById(R.id.ll_5).performClick();
        // Tab 5 holds the two completed orders.
        until(() -> rcv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void listPagesByTen() {
        Map<String, Object> done = order(REVIEWED);
        for (int i = 0; i < 15; i++) {
            Map<String, Object> copy = new HashMap<>(done);
            // Fifteen copies of the reviewed order, each with its own code, and add times 00:00:10
            // to 00:00:24 on a 2023 date.
            copy.put("o_code", "2023000000" + (10 + i));
            copy.put("o_addtime", "2023-01-01 00:00:" + (10 + i));
            server.store().table("orders").add(copy);
        }
        // Tab 5 now holds 2 + 15 = 17 orders, and the first page shows 10.
        ActivityOrderList list = openList(5);
        RecyclerView rcv = list.findViewById(R.id.rcv);
        assertEquals(10, rcv.getAdapter().getItemCount());
        // The refresh layout must be at rest, or autoLoadMore cannot start.
        settled(list);
        // offline, the load-more sends nothing and keeps its page for the next try
        MallTestSupport.offline(list, () -> {
            assertTrue(list.refreshLayout.autoLoadMore());
            settled(list);
        });
        List<String> inserted = new ArrayList<>();
        // Registered after the offline attempt, so only inserts from the online load are recorded.
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        assertTrue(list.refreshLayout.autoLoadMore());
        // The second page adds the remaining 7 orders for 17 in all; if the offline attempt had
        // moved on to page 3, this load would add nothing and the wait would time out.
        until(() -> rcv.getAdapter().getItemCount() == 17);
        // One insert of 7 rows at position 10 shows the page was appended, not that the list was
        // reloaded.
        assertEquals("[10+7]", inserted.toString());
    }

    @Test
    public void cardButtonsCancelRefundAndConfirmReceipt() {
        ActivityOrderList list = openList(1);
        RecyclerView rcv = list.findViewById(R.id.rcv);

        tapAndConfirm(rcv, UNPAID, "取消订单");
        // Cancelling sets o_state 3 on the server, and the card's label follows.
        until(() -> "已取消".equals(stateOf(rcv, UNPAID)));
        assertEquals(3, num(order(UNPAID).get("o_state")));
        // The action reloads the list, so the test waits for the refresh to stop before the next
        // tap reads the cards.
        settled(list);

        tapAndConfirm(rcv, TO_SHIP, "取消订单/申请退款");
        // A refund request on an order awaiting shipment sets r_state 0 and shows its own label.
        until(() -> "退款中".equals(stateOf(rcv, TO_SHIP)));
        assertEquals(0, num(order(TO_SHIP).get("r_state")));
        settled(list);

        tapAndConfirm(rcv, TO_RECEIVE, "确认收货");
        until(() -> "已完成".equals(stateOf(rcv, TO_RECEIVE)));
        // Confirming receipt sets o_state 2, and the card then offers the review button.
        assertEquals(2, num(order(TO_RECEIVE).get("o_state")));

        button(cardOf(rcv, TO_RECEIVE), "评价晒单").performClick();
        Intent eva = shadowOf(list).getNextStartedActivity();
        // The review button opens ActivityEva, with the order code as a top-level extra.
        assertEquals(ActivityEva.class.getName(), eva.getComponent().getClassName());
        assertEquals(TO_RECEIVE, eva.getStringExtra("o_code"));
    }

    @Test
    public void detailShowsTheOrderCallsServiceAndOpensTheProduct() {
        // A copy of the server's config, which holds the service phone that the call row dials.
        App.getInstance().setConfig(new HashMap<>(server.store().object("config")));
        ActivityOrderDetail detail = openDetail(TO_RECEIVE);
        assertEquals("待收货", text(detail, R.id.tv_order_state));
        assertEquals("张三", text(detail, R.id.tv_order_address_link_name));
        assertEquals("广东省 深圳市 南山区 科技园路1号", text(detail, R.id.tv_order_address_value));
        assertEquals("1999.00", text(detail, R.id.tv_order_total_price));
        // The shipping time and tracking number come from the order's logistics fields.
        assertEquals("2024-05-16 10:00:00", text(detail, R.id.tv_order_logistics_time));
        assertEquals("SF1234567890", text(detail, R.id.tv_order_logistics_code));
        assertEquals("[确认收货]", texts(detail.findViewById(R.id.ll_button_view)));
        // The order lines sit in a ListView under this id, one line for this order.
        ListView lines = detail.findViewById(R.id.nsv);
        assertEquals(1, lines.getAdapter().getCount());

        detail.findViewById(R.id.ll_call_service).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // Tapping the line opens its product, product 1.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        Intent goods = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityGoodsInfo.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("pd_id", 0));

        // A completed order that has not been reviewed gets only the review button on the detail
        // page too.
        ActivityOrderDetail done = openDetail(TO_REVIEW);
        assertEquals("[评价晒单]", texts(done.findViewById(R.id.ll_button_view)));
        button(done.findViewById(R.id.ll_button_view), "评价晒单").performClick();
        assertEquals(ActivityEva.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payByBalanceDeductsAndMarksPaid() {
        // openPay returns once the balance has loaded, so the balance row text is current.
        ActivityOrderPay pay = openPay(UNPAID);
        assertEquals("188.00", text(pay, R.id.tv_order_price));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_order_cut_down).getVisibility());
        // Row 1 is balance payment and row 0 is WeChat; the row shows the current balance.
        assertTrue(payRow(pay, 1).contains("当前余额：¥ 233.00"));

        choose(pay, 1);
        // After the balance row is chosen, the submit button names the method and the amount.
        assertEquals("余额支付 ¥ 188.00", text(pay, R.id.tv_commit));
        pay.findViewById(R.id.tv_commit).performClick();
        until(() -> num(order(UNPAID).get("o_pay_state")) == 1);
        // 233.00 − 188.00 = 45.00 remains.
        assertEquals(45.0, ((Number) member().get("mem_balance")).doubleValue(), 0.001);
        // The newest money_log row is this payment: the order code and 188.
        Map<String, Object> log = server.store().table("money_log").get(server.store().table("money_log").size() - 1);
        assertEquals(UNPAID, log.get("o_code"));
        assertEquals(188, num(log.get("ml_money")));
        // The next screen starts after a delay, so the test waits for it.
        until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityOrderList.class.getName(), next.getComponent().getClassName());
        // After payment the list opens on tab 3, then the pay screen finishes with PAY_SUCCESS as
        // its result.
        assertEquals(3, next.getBundleExtra("data").getInt("tabIndex"));
        until(pay::isFinishing);
        assertEquals(ActivityOrderPay.PAY_SUCCESS, shadowOf(pay).getResultCode());
    }

    @Test
    public void balanceShortIsRefused() {
        // 100 is below the 188.00 due, so the balance row and the button both show the shortfall.
        member().put("mem_balance", 100);
        ActivityOrderPay pay = openPay(UNPAID);
        assertTrue(payRow(pay, 1).contains("余额不足"));
        choose(pay, 1);
        assertEquals("余额不足、无法支付", text(pay, R.id.tv_commit));
        pay.findViewById(R.id.tv_commit).performClick();
        // Nothing reaches the server, so half a second of looper time is enough for the toast to
        // show.
        idle(500);
        assertEquals("余额不足，无法支付", ShadowToast.getTextOfLatestToast());
        // The order remains unpaid.
        assertEquals(0, num(order(UNPAID).get("o_pay_state")));
    }

    @Test
    public void payingACancelledOrderIsRefusedByTheServer() {
        // With an add time of now, the order is recent when it is paid, so the refusal comes from
        // its cancelled state.
        order(CANCELLED).put("o_addtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        ActivityOrderPay pay = openPay(CANCELLED);
        choose(pay, 1);
        pay.findViewById(R.id.tv_commit).performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, num(order(CANCELLED).get("o_pay_state")));
        // A refused payment leaves the balance at 233.
        assertEquals(233, num(member().get("mem_balance")));
    }

    @Test
    public void weChatPayAsksTheServerAndItsResultLeavesTheOrderUnpaid() {
        ActivityOrderPay pay = openPay(UNPAID);
        choose(pay, 0);
        pay.findViewById(R.id.tv_commit).performClick();
        // No WeChat app exists under Robolectric, so after the prepay request the screen shows
        // this toast.
        until(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> prepay = server.store().find("wx_prepay", "o_code", UNPAID);
        // The prepay amount is 188.00 in hundredths, 18800.
        assertEquals(18800, num(prepay.get("total_fee")));

        // WeChat answers "paid" (errCode 0) to the pay-result activity, as the WeChat app does.
        PayResp resp = new PayResp();
        // errCode 0 reports success from the WeChat side, and the prepay id links the answer to
        // this order.
        resp.errCode = 0;
        resp.prepayId = (String) prepay.get("prepayid");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + prepay.get("prepayid");
        args.bundle = bundle;
        // send starts the target activity, and Robolectric records that intent on the application.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry activity is built from the recorded intent, handles the answer, and finishes
        // right away.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        assertTrue(entry.isFinishing());

        // The pay screen asks the server again after the reported success; it stops after three
        // rechecks.
        until(() -> pay.recheckCount == 3);
        // Four seconds of looper time lets any further delayed work run before the checks.
        idle(4000);
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertFalse(pay.isFinishing());
        // The app's reported success alone never marks the order paid: nothing starts, the screen
        // stays open, and o_pay_state stays 0.
        assertEquals(0, num(order(UNPAID).get("o_pay_state")));
    }

    @Test
    public void reviewWithPhotoMarksTheOrderAndShowsOnTheProductPage() throws Exception {
        ActivityEva eva = Robolectric.buildActivity(ActivityEva.class,
                new Intent().putExtra("o_code", TO_REVIEW)).setup().get();
        ListView rows = eva.findViewById(R.id.lv_good_vea);
        // TO_REVIEW has one line, oi_id 5, which the comment row below refers to.
        until(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("轻量跑步鞋", text(row, R.id.tv_name));
        // The spec text keeps its trailing space.
        assertEquals("42 ", text(row, R.id.tv_spec_name));

        View star = row.findViewById(R.id.starBar);
        // The star bar is given a 500 × 100 size, so a touch at x 350 maps to the 4 points checked
        // below.
        star.layout(0, 0, 500, 100);
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 350, 50, 0));
        TextView text = row.findViewById(R.id.ed_eva);
        // The field is touched before its text is set, as a user's tap would come before typing.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        text.setText("很好穿");

        ListAdapter grid = ((android.widget.GridView) row.findViewById(R.id.gv)).getAdapter();
        // Position 0 of the row's photo grid is the add tile, which starts the picture library's
        // picker.
        grid.getView(0, null, rows).findViewById(R.id.im).performClick();
        Intent picker = shadowOf(eva).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shoe.png");
        byte[] bytes = "picked photo".getBytes();
        Files.write(photo.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // The result is built with the picture library's own helper, so it has the form the screen
        // expects.
        shadowOf(eva).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The grid is read from a freshly built row; 2 means the photo plus the add tile.
        until(() -> ((android.widget.GridView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.gv)).getAdapter().getCount() == 2);

        eva.findViewById(R.id.tv_fabu).performClick();
        until(() -> num(order(TO_REVIEW).get("o_comment_state")) == 1);
        Map<String, Object> c = server.store().find("comments", "oi_id", 5);
        assertEquals(4, num(c.get("oi_point")));
        assertEquals("很好穿", c.get("oi_comment"));
        String path = (String) c.get("oi_photos");
        // Reading the stored path back over HTTP returns the picked bytes, so the upload kept the
        // file unchanged.
        try (InputStream in = new URL("http://shop.example/" + path).openStream()) {
            assertEquals("picked photo", new String(in.readAllBytes()));
        }
        // The review screen closes once the review is saved.
        until(eva::isFinishing);

        ActivityGoodsInfo goods = Robolectric.buildActivity(ActivityGoodsInfo.class,
                new Intent().putExtra("pd_id", 5)).setup().get();
        ListView comments = goods.findViewById(R.id.lv_eva);
        // The product page loads its reviews in the background, and its adapter is null until they
        // arrive.
        until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertTrue(hasText(comments.getAdapter().getView(0, null, comments), "很好穿"));
    }

    @Test
    public void reviewOfSeveralGoodsKeepsEachTypedCommentWhenTheListLaysOutAgain() {
        Map<String, Object> second = new HashMap<>(server.store().find("order_items", "oi_id", 5));
        second.put("oi_id", 50);
        server.store().table("order_items").add(second);
        ActivityEva eva = Robolectric.buildActivity(ActivityEva.class,
                new Intent().putExtra("o_code", TO_REVIEW)).setup().get();
        ListView rows = eva.findViewById(R.id.lv_good_vea);
        // Both rows must be laid out as children before the first row's text field can be reached.
        until(() -> rows.getChildCount() == 2);
        TextView text = rows.getChildAt(0).findViewById(R.id.ed_eva);
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        text.setText("很好穿");
        // Laying the list out again rebinds its rows; the typed text must survive that.
        rows.requestLayout();
        idle(100);

        eva.findViewById(R.id.tv_fabu).performClick();
        until(() -> num(order(TO_REVIEW).get("o_comment_state")) == 1);
        assertEquals("很好穿", server.store().find("comments", "oi_id", 5).get("oi_comment"));
        // The row left empty is saved with the default review text.
        assertEquals("系统默认好评", server.store().find("comments", "oi_id", 50).get("oi_comment"));
    }

    @Test
    public void myReviewsListsTheMembersReviews() {
        // The second seeded comment is given to member 1, so the list shows two reviews.
        server.store().table("comments").get(1).put("mem_id", 1);
        ActivityMyEvaluateList my = Robolectric.buildActivity(ActivityMyEvaluateList.class).setup().get();
        RecyclerView rcv = my.findViewById(R.id.rcv);
        until(() -> rcv.getAdapter().getItemCount() == 2);
        View first = card(rcv, 0);
        assertEquals("坚果礼盒", text(first, R.id.tv_goods_name));
        assertEquals("坚果很新鲜，包装精美。", text(first, R.id.tv_content));
        // The second review has two photos, shown as two children of ll_pics.
        assertEquals(2, ((ViewGroup) card(rcv, 1).findViewById(R.id.ll_pics)).getChildCount());
        first.performClick();
        Intent goods = shadowOf(my).getNextStartedActivity();
        assertEquals(ActivityGoodsInfo.class.getName(), goods.getComponent().getClassName());
        // Tapping a review opens its product, product 7.
        assertEquals(7, goods.getIntExtra("pd_id", 0));
    }

    // --- helpers ---

    private ActivityOrderList openList(int tab) {
        Bundle data = new Bundle();
        // The tab goes inside a Bundle under "data", the shape the "my" tab's order rows send.
        data.putInt("tabIndex", tab);
        ActivityOrderList list = Robolectric.buildActivity(ActivityOrderList.class,
                new Intent().putExtra("data", data)).setup().get();
        RecyclerView rcv = list.findViewById(R.id.rcv);
        // Waits until the placeholder has been replaced by the screen's own adapter and that
        // adapter has rows.
        until(() -> rcv.getAdapter() == list.adapter && list.adapter.getItemCount() > 0);
        // changeTab and init each load page 1: let the second answer land too
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle(10);
        }
        return list;
    }

    /** Waits until the list's refresh layout is back at rest: it starts no refresh or load-more before. */
    private static void settled(ActivityOrderList list) {
        until(() -> list.refreshLayout.getState() == RefreshState.None);
    }

    private ActivityOrderDetail openDetail(String code) {
        Bundle data = new Bundle();
        data.putString("o_code", code);
        ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class,
                new Intent().putExtra("data", data)).setup().get();
        // The order code appears only once the detail has loaded.
        until(() -> code.equals(text(detail, R.id.tv_order_code)));
        return detail;
    }

    private ActivityOrderPay openPay(String code) {
        ActivityOrderPay pay = Robolectric.buildActivity(ActivityOrderPay.class,
                new Intent().putExtra("o_code", code)).setup().get();
        // Waits for the loaded balance; a member balance of 0 would never pass this wait and the
        // test would time out.
        until(() -> pay.balance > 0);
        return pay;
    }

    private static void choose(ActivityOrderPay pay, int row) {
        ListView types = pay.findViewById(R.id.nsv);
        // The row view is freshly built by the adapter and passed with the row's position as the
        // clicked item.
        types.performItemClick(types.getAdapter().getView(row, null, types), row, 0);
    }

    private static String payRow(ActivityOrderPay pay, int row) {
        ListView types = pay.findViewById(R.id.nsv);
        // A fresh view reflects the adapter's state at the time of the call, such as the balance
        // or a shortfall.
        return text(types.getAdapter().getView(row, null, types), R.id.tv_desc);
    }

    private void tapAndConfirm(RecyclerView rcv, String code, String label) {
        button(cardOf(rcv, code), label).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View cardOf(RecyclerView rcv, String code) {
        for (int i = 0; i < rcv.getAdapter().getItemCount(); i++) {
            View card = card(rcv, i);
            if (code.equals(text(card, R.id.tv_order_code))) return card;
        }
        // Null when no bound card has this code.
        return null;
    }

    private static String stateOf(RecyclerView rcv, String code) {
        View card = cardOf(rcv, code);
        // Null when the card is not found, so until keeps waiting rather than failing.
        return card == null ? null : text(card, R.id.tv_order_state);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View card(RecyclerView rcv, int position) {
        RecyclerView.Adapter adapter = rcv.getAdapter();
        // A new holder is bound off-screen, so any position can be read without scrolling, and
        // clicks reach the listeners set during binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rcv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static View button(View parent, String label) {
        ViewGroup group = parent.findViewById(R.id.ll_button_view);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (label.equals(((TextView) group.getChildAt(i)).getText().toString())) return group.getChildAt(i);
        }
        // Fails the test with the label that was missing.
        throw new AssertionError("no button " + label);
    }

    private static String texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        // Gives the list's "[a, b]" form, "[]" when empty, to match the expected strings.
        return out.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    private Map<String, Object> order(String code) {
        return server.store().find("orders", "o_code", code);
    }

    private Map<String, Object> member() {
        return server.store().find("members", "mem_id", 1);
    }

    private static int num(Object v) {
        // Parsing through Double accepts Integer, Long, Double or numeric strings from the store,
        // and truncates, so 188.0 gives 188.
        return (int) Double.parseDouble(String.valueOf(v));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs everything that falls due, including
        // delayed posts and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Advances the main looper's clock (animations, delayed posts) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // A real-time limit of 20 seconds, so a condition that never holds fails instead of
        // hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each round moves looper time 100 ms forward, while the real sleep gives network
            // threads time to answer.
            idle(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs tasks due at this moment, which may have been posted together with the change that
        // made the condition true.
        idle(0);
    }
}
