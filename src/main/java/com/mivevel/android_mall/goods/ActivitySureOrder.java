/*
 * Builds and submits an order from a list of goods passed in as JSON. init parses the goods,
 * totals the item count and product price, and restores a saved delivery address. It then calls
 * setSureOrder to work out freight and payable amounts, and getMyCouponList to fetch coupons
 * asynchronously. setCanUseCoupon keeps the coupons whose covered subtotal meets their
 * requirement, applies the first one after sorting, and reruns setSureOrder; an address or coupon
 * picked on another screen comes back through onActivityResult. sureOrder posts the computed
 * amounts plus one numbered key set per goods item, and on success offers payment or the order
 * list.
 */
package com.mivevel.android_mall.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.coupon.ActivitySelectCouponList;
import com.mivevel.android_mall.member.ActivityAddressList;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.order.ActivityOrderList;
import com.mivevel.android_mall.order.ActivityOrderPay;
import com.mivevel.android_mall.tools.GlideApp;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.SPUtils;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.view.NoScrollListView;
import com.normevia.tool.weigit.MyToast;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySureOrder extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.nslv)
    NoScrollListView nslv;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.tv_yun)
    TextView tvYun;
    @BindView(R.id.tv_yun_price)
    TextView tvYunPrice;
    @BindView(R.id.ll_yun)
    LinearLayout llYun;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_points_price)
    TextView tvPointsPrice;
    @BindView(R.id.iv_bill)
    ImageView ivBill;
    @BindView(R.id.tv_bill_name)
    TextView tvBillName;
    @BindView(R.id.tv_bill_number)
    TextView tvBillNumber;
    @BindView(R.id.tv_bill_price)
    TextView tvBillPrice;
    @BindView(R.id.iv_points)
    ImageView ivPoints;
    @BindView(R.id.tv_points_remain)
    TextView tvPointsRemain;
    @BindView(R.id.tv_use_points)
    TextView tvUsePoints;
    @BindView(R.id.ll_use_bill)
    LinearLayout llUseBill;
    @BindView(R.id.ll_goods_price)
    LinearLayout llGoodsPrice;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.ll_yun_price)
    LinearLayout llYunPrice;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.ll_sum)
    LinearLayout llSum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_sum_num)
    TextView tvSumNum;
    @BindView(R.id.tv_singel_num)
    TextView tvSingelNum;
    @BindView(R.id.tv_singel_price)
    TextView tvSingelPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_best)
    TextView tvCouponBest;

    /**
     * Delivery and invoice values sent as order_create fields; the invoice ones start empty and
     * are sent as they stand.
     */
    String o_linkman = "";
    String o_linktel = "";
    String o_address = "";
    String o_linknote = "";
    String o_invoice_name = "";
    String o_invoice_content = "";
    String o_invoice_code = "";
    /**
     * Number of goods rows. setSureOrder sets it from goodsList.size(), and sureOrder sends it as
     * row next to the item keys numbered 1 to row.
     */
    int row = 0;

    /**
     * Parsed from the goods extra in init; every later method reads it, so init must run before
     * any of them.
     */
    List<Map<String, Object>> goodsList;
    /**
     * price_yun is freight, price_coupon the coupon deduction, o_product_price the sum of oi_price
     * values, o_price goods plus freight, and o_realpay that total minus the coupon.
     */
    float price_yun = 0;
    float price_coupon = 0;
    float o_product_price = 0;
    /**
     * g_code is the selected coupon's code and is empty when none is selected; coupon_info is an
     * optional label shown before the deduction.
     */
    String g_code = "";
    String coupon_info = "";
    float o_price = 0;
    float o_realpay = 0;
    /**
     * num is the total quantity across items; isLoading blocks a second order_create while one is
     * in flight.
     */
    int num;
    boolean isLoading = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_create;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A saved contact is restored only when the saved name is non-empty; otherwise ll3 is
        // shown instead of ll1 and ll2, and tv_sure refuses to submit.
        o_linkman = (String) SPUtils.get(getMContext(), "o_linkman", "");
        if (!TextUtils.isEmpty(o_linkman)) {
            o_linktel = (String) SPUtils.get(getMContext(), "o_linktel", "");
            o_address = (String) SPUtils.get(getMContext(), "o_address", "");
            tvName.setText(o_linkman);
            tvPhone.setText(o_linktel);
            tvAddress.setText(o_address);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
        } else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
        }
        // The same JSON string is forwarded unchanged to the coupon picker in onViewClicked.
        String goods = getIntent().getStringExtra("goods");
        goodsList = new Gson().fromJson(goods, GsonTool.LIST_TYPE);
        nslv.setAdapter(new GoodsAdapter(goodsList));

        // oi_price is added as given, without multiplying by oi_number; e.g. items with oi_price
        // 30 and 45 give o_product_price 75 whatever their quantities.
        num = 0;
        o_product_price = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            Map<String, Object> item = goodsList.get(i);
            float price = MapUtil.getFloat(item, "oi_price");
            int number = MapUtil.getInt(item, "oi_number");
            num += number;
            o_product_price += price;
        }

        // setSureOrder must come after the totals loop because it reads num and o_product_price;
        // the coupon fetch may rerun it later once a best coupon is found.
        setSureOrder();
        getMyCouponList();
    }

    @OnClick({R.id.iv_back, R.id.ll_address, R.id.ll_points, R.id.ll_use_bill, R.id.ll_bill, R.id.tv_sure, R.id.ll_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_address:
                // Request code 1000 is matched in onActivityResult, which reads the name, link and
                // address extras.
                startActivityForResult(new Intent(getMContext(), ActivityAddressList.class).putExtra("type", 2), 1000);
                break;
            case R.id.ll_coupon:
                // Request code 1001 brings back the chosen coupon's g_code, coupon_info and
                // price_coupon.
                Intent intent = new Intent(getMContext(), ActivitySelectCouponList.class);
                intent.putExtra("goods", getIntent().getStringExtra("goods"));
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_sure:
                // Submitting needs a chosen address, and the positive button of the confirm dialog
                // is the only caller of sureOrder.
                if (TextUtils.isEmpty(o_linkman)) {
                    MyToast.show(getMContext(), "请选择收货地址");
                    return;
                }
                new AlertDialog.Builder(getMContext())
                        .setMessage("是否确认下单?")
                        .setPositiveButton("是", (dialog, which) -> {
                            sureOrder();
                        })
                        .setNegativeButton("否", (dialog, which) -> {
                        }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is ignored even with RESULT_OK, so the current address and coupon
        // stay as they are.
        if (data != null) {
            if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    o_linkman = data.getStringExtra("name");
                    o_linktel = data.getStringExtra("link");
                    o_address = data.getStringExtra("address");
                    tvName.setText(o_linkman);
                    tvPhone.setText(o_linktel);
                    tvAddress.setText(o_address);
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.GONE);
                }
            }
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    // A manual coupon choice replaces the auto-picked one and hides the
                    // best-coupon marker; setSureOrder then recomputes the payable amount.
                    g_code = data.getStringExtra("g_code");
                    coupon_info = data.getStringExtra("coupon_info");
                    price_coupon = data.getFloatExtra("price_coupon", 0);
                    tvCouponBest.setVisibility(View.GONE);
                    setSureOrder();
                }
            }
        }
    }

    void setSureOrder() {
        // Freight is 0 only when the product total is strictly above 1000; e.g. 1000 pays 10
        // freight for an o_price of 1010, while 1200 gives an o_price of 1200.
        if (o_product_price > 1000) {
            price_yun = 0;
            tvYun.setText("订单满1000,包邮");
        } else {
            price_yun = 10;
            tvYun.setText("运费+" + price_yun + "元");
        }
        tvGoodsPrice.setText(getString(R.string.rmb) + o_product_price);
        tvYunPrice.setText("+" + getString(R.string.rmb) + price_yun);
        o_price = o_product_price + price_yun;
        o_realpay = o_price;
        // No coupon means both an empty g_code and a zero deduction; either one alone takes the
        // deduction branch. E.g. o_price 810 with price_coupon 50 gives o_realpay 760.
        if (TextUtils.isEmpty(g_code) && price_coupon == 0) {
            tvCouponPrice.setText("请选择");
        } else {
            o_realpay = o_price - price_coupon;
            if (!TextUtils.isEmpty(coupon_info)) {
                tvCouponPrice.setText(coupon_info + "-" + getString(R.string.rmb) + price_coupon);
            } else {
                tvCouponPrice.setText("-" + getString(R.string.rmb) + price_coupon);
            }
        }
        // row is refreshed here because sureOrder sends it without recounting.
        row = goodsList.size();

        tvSingelNum.setText(String.format(getString(R.string.format_int), num));
        tvSumNum.setText(String.format(getString(R.string.format_int), num));
        // Both price views show o_realpay, and both count views above show num.
        tvSingelPrice.setText(String.format(getString(R.string.format_float), o_realpay));
        tvTotalPrice.setText(String.format(getString(R.string.format_float), o_realpay));
    }

    void sureOrder() {
        // The flag is set before the network check, so a rapid second tap returns at once. It is
        // cleared here when there is no network, and in onComplete otherwise.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (!isNetWorkOk()) {
            isLoading = false;
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "order_create");
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        map.put("o_price", "" + o_price);
        // ticket_id is sent as 0 when no coupon is selected; o_point is always sent as 0.
        map.put("ticket_id", TextUtils.isEmpty(g_code) ? "0" : g_code);
        map.put("ticket_money", "" + price_coupon);
        map.put("o_point", "" + 0);
        map.put("o_logistics_price", "" + price_yun);
        map.put("o_product_price", "" + o_product_price);
        map.put("o_realpay", "" + o_realpay);
        map.put("o_linkman", "" + o_linkman);
        map.put("o_linktel", "" + o_linktel);
        map.put("o_address", "" + o_address);
        map.put("o_linknote", "" + etNote.getText().toString());

        map.put("o_invoice_name", o_invoice_name);
        map.put("o_invoice_content", o_invoice_content);
        map.put("o_invoice_code", o_invoice_code);
        map.put("row", "" + row);
        // Item keys are numbered from 1, so goods index 0 becomes pd_code1, g_code1 and so on, up
        // to the value sent as row.
        for (int i = 0; i < goodsList.size(); i++) {
            Map<String, Object> goods = goodsList.get(i);
            int j = i + 1;
            map.put("pd_code" + j, "" + MapUtil.getString(goods, "pd_code"));
            map.put("g_code" + j, "" + MapUtil.getString(goods, "g_code"));
            map.put("pd_name" + j, "" + MapUtil.getString(goods, "pd_name"));
            map.put("oi_single_price" + j, "" + MapUtil.getFloat(goods, "oi_single_price"));
            map.put("oi_number" + j, "" + MapUtil.getInt(goods, "oi_number"));
            map.put("oi_price" + j, "" + MapUtil.getFloat(goods, "oi_price"));
            map.put("pd_json" + j, "" + MapUtil.getString(goods, "pd_json"));
            map.put("pd_photo" + j, "" + MapUtil.getString(goods, "pd_photo"));
        }
        // onComplete clears isLoading and stops the loading indicator; onError only logs and shows
        // a toast, leaving that reset to onComplete.
        PostUtil.doAESPostWithMapBack("http://mall.example/api/order.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                isLoading = false;
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
                MyToast.show(getMContext(), "请求错误");
            }

            @Override
            public void onResponse(Map<String, Object> json) {

                int flag = MapUtil.getInt(json, "flag");

                // Only flag 1 counts as success; the new order's o_code is read from data and
                // carried to the payment screen.
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(json, "data");
                    String o_code = MapUtil.getString(data, "o_code");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getMContext()).setMessage("下单成功，是否立即支付");
                    builder.setPositiveButton("是", (dialog, which) -> {
                        startActivity(new Intent(getMContext(), ActivityOrderPay.class)
                                .putExtra("o_code", o_code));
                        finish();
                    });
                    // Declining payment opens the order list with tabIndex 2, packed in a Bundle
                    // under the data extra.
                    builder.setNegativeButton("否", (dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 2);
                        startActivity(new Intent(getMContext(), ActivityOrderList.class).putExtra("data", bundle));
                        finish();
                    });
                    AlertDialog dialog = builder.show();
                    // Outside taps cannot close the dialog, and any dismissal finishes this
                    // activity through the listener below, so closing the dialog in any way also
                    // leaves this screen.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(dialog1 -> {
                        try {
                            // The cast of getMContext to Activity is wrapped, so a failure only
                            // prints the stack trace.
                            Activity thisActivity = (Activity) getMContext();
                            thisActivity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    MyToast.show(getMContext(), "请求错误");
                }
            }
        });
    }

    void getMyCouponList() {
        // Unlike sureOrder, there is no in-flight guard here. An error or a non-1 flag leaves the
        // coupon fields untouched, so the order stays at its coupon-free price.
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "coupon_mylist1");
        map.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        PostUtil.doAESPostWithMapBack("http://mall.example/api/coupon.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> json) {
                int flag = MapUtil.getInt(json, "flag");
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(json, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    setCanUseCoupon(list);
                }
            }
        });
    }


    void setCanUseCoupon(List<Map<String, Object>> list) {
        // An empty list exits before filtering, and no coupon is applied.
        if (list.size() == 0) {
            return;
        }
        // A coupon qualifies when the subtotal of the goods it covers reaches c_require; coupons
        // whose ticket_json does not parse are dropped.
        List<Map<String, Object>> couponList_can_use = Stream.of(list).filter(map -> {
            String ticket_json = MapUtil.getString(map, "ticket_json");
            Map<String, Object> jsonMap = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);
            if (jsonMap == null) {
                return false;
            }
            float total = 0;
            String c_pd_type = MapUtil.getString(jsonMap, "c_pd_type");
            String c_products = MapUtil.getString(jsonMap, "c_products");
            for (Map<String, Object> goods : goodsList) {
                int pt_id = MapUtil.getInt(goods, "pt_id");
                String pd_code = MapUtil.getString(goods, "pd_code");
                float oi_price = MapUtil.getFloat(goods, "oi_price");
                // When StringUtil.ifNullOrZero holds for both fields, the whole order counts.
                // Otherwise the c_products codes are checked first, and c_pd_type only when
                // c_products fails that test. E.g. c_products "A1,B2" with items A1 at 50 and C3
                // at 30 gives a total of 50.
                if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                    total += oi_price;
                } else if (!StringUtil.ifNullOrZero(c_products)) {
                    List<String> pcodeList = Arrays.asList(c_products.split(","));
                    if (pcodeList.contains(pd_code)) {
                        total += oi_price;
                    }
                    continue;
                } else if (!StringUtil.ifNullOrZero(c_pd_type)) {
                    List<String> typeList = Arrays.asList(c_pd_type.split(","));
                    Log.e("商品类别list",typeList.toString());
                    if (typeList.contains("" + pt_id)) {
                        total += oi_price;
                    }
                }
            }
            // E.g. a total of 50 against c_require 60 drops the coupon, while c_require 50 keeps
            // it because the test is >=.
            float c_require = MapUtil.getFloat(jsonMap, "c_require");
            if (total >= c_require) {
                return true;
            } else {
                return false;
            }
        }).sorted((Map<String, Object> o1, Map<String, Object> o2) -> {
            String ticket_json1 = MapUtil.getString(o1, "ticket_json");
            Map<String, Object> jsonMap1 = new Gson().fromJson(ticket_json1, GsonTool.MAP_TYPE);
            String ticket_json2 = MapUtil.getString(o2, "ticket_json");
            Map<String, Object> jsonMap2 = new Gson().fromJson(ticket_json2, GsonTool.MAP_TYPE);
            // Every entry reaching the comparator has passed the filter, which already rejected
            // null ticket maps.
            if (jsonMap1 == null) {
                return 0;
            }
            if (jsonMap2 == null) {
                return 0;
            }
            float c_require1 = MapUtil.getFloat(jsonMap1, "c_require");
            float c_require2 = MapUtil.getFloat(jsonMap2, "c_require");
            String g_lost_time1 = MapUtil.getString(o1, "g_lost_time");
            String g_lost_time2 = MapUtil.getString(o2, "g_lost_time");
            Date date1 = DateUtils.strToDateLong(g_lost_time1);
            Date date2 = DateUtils.strToDateLong(g_lost_time2);
            // Largest discount first, then largest requirement, then latest expiry
            int i = Float.compare(getCouponDiscount(o2), getCouponDiscount(o1));
            if (i == 0) {
                i = Float.compare(c_require2, c_require1);
                if (i == 0) {
                    if (date2.equals(date1)) {
                        return 0;
                    } else {
                        // Returning 1 when date2 is later puts o2 first, so the later expiry sorts
                        // ahead.
                        return date2.after(date1) ? 1 : -1;
                    }
                }
            }
            return i;
        }).collect(Collectors.toList());
        if (couponList_can_use.size() == 0) {
            return;
        }
        // The head of the sorted list is applied automatically, and its g_code is stored before
        // its ticket_json is parsed again.
        Map<String, Object> bestCoupon = couponList_can_use.get(0);
        this.g_code = MapUtil.getString(bestCoupon, "g_code");
        String ticket_json1 = MapUtil.getString(bestCoupon, "ticket_json");
        Map<String, Object> jsonMap1 = new Gson().fromJson(ticket_json1, GsonTool.MAP_TYPE);
        if (jsonMap1 == null) {
            return;
        }
        int c_type = MapUtil.getInt(jsonMap1, "c_type");
        float c_discount = MapUtil.getFloat(jsonMap1, "c_discount");
        coupon_info = "";
        // Only type 3 gets a label, built from c_discount; other types clear any earlier label.
        if (c_type == 3) {
            coupon_info = "(" + c_discount + "折计算所得)";
        }
        // The deduction is worked out with the same coverage rule as the filter, and then
        // setSureOrder refreshes freight and totals.
        price_coupon = getCouponDiscount(bestCoupon);
        tvCouponBest.setVisibility(View.VISIBLE);
        setSureOrder();
    }

    /**
     * Returns how much the coupon takes off this order: the covered subtotal is built with the
     * same product-code and type rule as the filter in setCanUseCoupon, and then the coupon type
     * decides the amount.
     */
    float getCouponDiscount(Map<String, Object> coupon) {
        String ticket_json = MapUtil.getString(coupon, "ticket_json");
        Map<String, Object> jsonMap1 = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);
        int c_type = MapUtil.getInt(jsonMap1, "c_type");
        float c_price = MapUtil.getFloat(jsonMap1, "c_price");
        float c_discount = MapUtil.getFloat(jsonMap1, "c_discount");
        String c_pd_type = MapUtil.getString(jsonMap1, "c_pd_type");
        String c_products = MapUtil.getString(jsonMap1, "c_products");
        float total = 0;
        for (Map<String, Object> goods : goodsList) {
            int pt_id = MapUtil.getInt(goods, "pt_id");
            String pd_code = MapUtil.getString(goods, "pd_code");
            float oi_price = MapUtil.getFloat(goods, "oi_price");

            if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                total += oi_price;
            } else if (!StringUtil.ifNullOrZero(c_products)) {
                List<String> pcodeList = Arrays.asList(c_products.split(","));
                if (pcodeList.contains(pd_code)) {
                    total += oi_price;
                }
            } else if (!StringUtil.ifNullOrZero(c_pd_type)) {
                List<String> typeList = Arrays.asList(c_pd_type.split(","));
                if (typeList.contains("" + pt_id)) {
                    total += oi_price;
                }
            }
        }
        // Types 1 and 2 deduct the fixed c_price. Type 3 deducts the share of the subtotal not
        // paid at c_discount tenths, rounded to cents; e.g. total 200 at c_discount 8 gives
        // round(200*0.2*100)/100 = 40.0. Type 4 and any other type deduct nothing.
        if (c_type == 1 || c_type == 2) {

        } else if (c_type == 3) {
            //折扣券
            c_price = Math.round((total * (1 - c_discount / 10)) * 100) / 100f;
        } else if (c_type == 4) {

            c_price = 0;
        } else {
            c_price = 0;
        }
        return c_price;
    }

    /**
     * Draws one row per goods entry, reading straight from the same goodsList that init passes in.
     */
    class GoodsAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public GoodsAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row keeps its Holder in the view tag, so a recycled convertView skips the view
            // lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_sure_order, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> item = list.get(position);
            String title = MapUtil.getString(item, "pd_name");
            String pd_photo = MapUtil.getString(item, "pd_photo");
            String selectSpecName = MapUtil.getString(item, "selectSpecName");
            float oi_single_price = MapUtil.getFloat(item, "oi_single_price");
            int oi_number = MapUtil.getInt(item, "oi_number");
            float ap_freight = MapUtil.getFloat(item, "ap_freight");

            holder.tvTitle.setText(title);
            // tvPrice and tvPriceOld only get strike-through paint here; the unit price text goes
            // to tvPriceNew.
            holder.tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            holder.tvPriceOld.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            holder.tvPriceNew.setText(oi_single_price + "");
            holder.tvSpec.setText(selectSpecName);
            holder.tvNum.setText(oi_number + "");
            // The photo is loaded from a fixed server base joined with pd_photo, and no_pic is
            // shown until loading finishes.
            GlideApp.with(getMContext())
                    .load("http://mall.example/" + pd_photo)
                    .placeholder(R.drawable.no_pic).into(holder.imPic);
            return convertView;
        }

        class Holder {
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_price_old)
            TextView tvPriceOld;
            @BindView(R.id.tv_price_new)
            TextView tvPriceNew;
            @BindView(R.id.tv_num)
            TextView tvNum;

            /**
             * ButterKnife fills these fields through the Holder_ViewBinding class, looking each id
             * up in the row view.
             */
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
