/*
 * Shows one order's details and lets the user act on it. init reads the order code from the
 * launching intent, wires the pull-to-refresh and the goods list, then calls getOrderDetail, which
 * passes a successful response to handleDetail. handleDetail rebuilds goodsList, which the inner
 * adapter reads on every redraw, fills the address, time, payment and logistics sections from the
 * order's state flags, builds the action buttons, and stores the map in orderDetail. The cancel
 * and receipt actions take the order code from orderDetail, so they depend on a finished detail
 * load. After a successful action, or on return from the pay or evaluation screen, autoRefresh
 * reloads everything.
 */
package com.mivevel.android_mall.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.mivevel.android_mall.App;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.NoScrollListView;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOrderDetail extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_call_service)
    LinearLayout llCallService;
    @BindView(R.id.ll_address_view)
    LinearLayout llAddressView;
    @BindView(R.id.tv_order_address_link_name)
    TextView tvOrderAddressLinkName;
    @BindView(R.id.tv_order_address_link_phone)
    TextView tvOrderAddressLinkPhone;
    @BindView(R.id.tv_order_address_value)
    TextView tvOrderAddressValue;
    @BindView(R.id.nsv)
    NoScrollListView nsv;
    @BindView(R.id.ll_order_base_info)
    LinearLayout llOrderBaseInfo;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_pay_info)
    LinearLayout llOrderPayInfo;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.ll_order_logistics_info)
    LinearLayout llOrderLogisticsInfo;
    @BindView(R.id.tv_order_logistics_name)
    TextView tvOrderLogisticsName;
    @BindView(R.id.tv_order_logistics_code)
    TextView tvOrderLogisticsCode;
    @BindView(R.id.ll_order_receipt_time_view)
    LinearLayout llOrderReceiptTimeView;
    @BindView(R.id.tv_order_goods_price)
    TextView tvOrderGoodsPrice;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created once in init and used by every refresh; it draws whatever list goodsList currently
     * refers to.
     */
    GoodsListAdapter adapter;

    /**
     * Order code from the starting intent's "data" bundle; it is sent with the detail request and
     * passed to the pay and evaluation screens.
     */
    String o_code;

    /**
     * The last loaded order map, set at the end of handleDetail; it stays null until the first
     * load succeeds, and cancelOrder and receiptOrder read the order code from it.
     */
    Map<String, Object> orderDetail;
    @BindView(R.id.ll_order_time_info)
    LinearLayout llOrderTimeInfo;
    @BindView(R.id.tv_order_receipt_time)
    TextView tvOrderReceiptTime;
    @BindView(R.id.tv_order_logistics_time)
    TextView tvOrderLogisticsTime;
    @BindView(R.id.tv_order_total_price_title)
    TextView tvOrderTotalPriceTitle;
    @BindView(R.id.ll_button_view)
    LinearLayout llButtonView;

    /**
     * Starts empty so the adapter reports zero rows before the first response; handleDetail
     * replaces it with a new list rather than filling this one.
     */
    List<Map<String, Object>> goodsList;

    /**
     * Tag values stored on each action button; the shared click listener in createButton compares
     * the tag against these to pick the action.
     */
    static final int CANCEL_BUTTON = 1;
    static final int PAY_BUTTON = 2;
    static final int RECEIPT_BUTTON = 3;
    static final int REFUND_BUTTON = 4;
    static final int EVALUATE_BUTTON = 5;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The caller must put a bundle under "data"; without one, bundle is null and reading the
        // code throws.
        Bundle bundle = intent.getBundleExtra("data");
        o_code = bundle.getString("o_code");

        adapter = new GoodsListAdapter();

        goodsList = new ArrayList<>();

        // A pull runs the same load as the first open, and getOrderDetail's callbacks end the
        // refresh with success or failure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderDetail();
            }
        });
        // Only pull-down refresh is active; the load-more gesture is turned off.
        refreshLayout.setEnableLoadMore(false);

        nsv.setAdapter(adapter);

        // The click position indexes goodsList directly, and the row's product id opens the goods
        // info screen.
        nsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> info = goodsList.get(position);
                Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                intent.putExtra("pd_id", MapUtil.getInt(info, "pd_id"));
                startActivity(intent);
            }
        });

        getOrderDetail();
    }

    /**
     * Sends the order_detail command with the user id and o_code. On flag 1, the data.main map of
     * the response goes to handleDetail and the refresh ends as successful; any other flag or an
     * error ends it as failed.
     */
    void getOrderDetail() {
        // When there is no network, the request is skipped and a refresh started by a pull is
        // finished as failed here.
        if (!isNetWorkOk()) {
            refreshLayout.finishRefresh(false);
            return;
        }

        // loadStart here is matched by loadStop in the callback's onComplete.
        loadStart();
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "order_detail");
        params.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        params.put("o_code", o_code);

        PostUtil.doAESPostWithMapBack("http://mall.example/api/order.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                refreshLayout.finishRefresh(false);
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                int flag = MapUtil.getInt(response, "flag");
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    Map<String, Object> main = MapUtil.getMap(data, "main");
                    handleDetail(main);
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Parses the goods_json string field into a list of maps and adds display keys to each row. It
     * then derives the status label, section visibility, price labels and action buttons from
     * o_state, o_pay_state, o_logistics_state and o_comment_state.
     */
    void handleDetail(Map<String, Object> detail) {
        List<Map<String, Object>> goods_json = new Gson().fromJson(MapUtil.getString(detail, "goods_json"), GsonTool.LIST_TYPE);
        goodsList = Stream.of(goods_json).map(map -> {
            // Display keys are written into the same row maps that the adapter later reads; the
            // photo path is appended to the site root to form the image URL.
            map.put("show_pic", "http://mall.example/" + MapUtil.getString(map, "pd_photo"));
            map.put("show_name", MapUtil.getString(map, "pd_name"));
            // The unit price keeps two decimals, so 12.5 becomes "12.50".
            map.put("show_price", String.format("%.2f", MapUtil.getDouble(map, "oi_single_price")));
            map.put("show_number", MapUtil.getInt(map, "oi_number"));
            StringBuilder stringBuilder = new StringBuilder();
            // Every key containing "menu" adds its value plus a space, in the map's iteration
            // order. With menu values Red and XL, the spec reads "Red XL " with a trailing space.
            // A row without such keys gets an empty string, which hides the spec line in the
            // adapter.
            for (String key : map.keySet()) {
                if (key.contains("menu")) {
                    stringBuilder.append(MapUtil.getString(map, key) + " ");
                }
            }
            map.put("show_spec", stringBuilder.toString());
            return map;
        }).collect(Collectors.toList());

        // Needed after the reassignment: the adapter reads the goodsList field, so the new rows
        // appear only once the list view is told to redraw.
        adapter.notifyDataSetChanged();

        int o_state = MapUtil.getInt(detail, "o_state");
        int o_pay_state = MapUtil.getInt(detail, "o_pay_state");
        int o_logistics_state = MapUtil.getInt(detail, "o_logistics_state");
        int o_comment_state = MapUtil.getInt(detail, "o_comment_state");
        // o_state 1 splits first on payment, then on logistics; 2 gets the completed label; every
        // other o_state gets the last label. For a paid order in state 1, a logistics state other
        // than 0 or 1 leaves the label empty.
        String statusText = "";
        if (o_state == 1) {
            if (o_pay_state == 0) {
                statusText = "待支付";
            } else {
                if (o_logistics_state == 0) {//待发货
                    statusText = "待发货";
                } else {
                    if (o_logistics_state == 1) {//待收货
                        statusText = "待收货";
                    }
                }
            }
        } else if (o_state == 2) {
            statusText = "已完成";
        } else {
            statusText = "已取消";
        }
        tvOrderState.setText(statusText);

        tvOrderAddressLinkName.setText(MapUtil.getString(detail, "o_linkman"));
        tvOrderAddressLinkPhone.setText(MapUtil.getString(detail, "o_linktel"));
        tvOrderAddressValue.setText(MapUtil.getString(detail, "o_address"));

        tvOrderCode.setText(MapUtil.getString(detail, "o_code"));
        tvOrderTime.setText(MapUtil.getString(detail, "o_addtime"));

        // The payment method and time are shown only when o_pay_state is exactly 1.
        if (o_pay_state == 1) {//已支付
            llOrderPayInfo.setVisibility(View.VISIBLE);
            tvOrderPayType.setText(MapUtil.getString(detail, "o_pay_type"));
            tvOrderPayTime.setText(MapUtil.getString(detail, "o_pay_time"));
        } else {
            llOrderPayInfo.setVisibility(View.GONE);
        }

        // The time section is shown only if at least one time below is non-empty: the shipping
        // time when o_logistics_state is at least 1, or the confirmation time when o_state is 2.
        // For example, a shipped order with a shipping time but no confirmation time still sets
        // haveTime to true.
        boolean haveTime = false;
        if (o_logistics_state >= 1) {//是否发货
            if (!TextUtils.isEmpty(MapUtil.getString(detail, "o_logistics_time"))) {
                haveTime = true;
                tvOrderLogisticsTime.setText(MapUtil.getString(detail, "o_logistics_time"));
            }
        }

        if (o_state == 2) {//是否完成
            if (!TextUtils.isEmpty(MapUtil.getString(detail, "o_confirm_time"))) {
                haveTime = true;
                tvOrderReceiptTime.setText(MapUtil.getString(detail, "o_confirm_time"));
            }
        } else {
            llOrderReceiptTimeView.setVisibility(View.GONE);
        }

        if (haveTime) {
            llOrderTimeInfo.setVisibility(View.VISIBLE);
        } else {
            llOrderTimeInfo.setVisibility(View.GONE);
        }

        // The courier name and tracking code use the same shipped test as the shipping time above.
        if (o_logistics_state >= 1) {//是否发货
            llOrderLogisticsInfo.setVisibility(View.VISIBLE);
            tvOrderLogisticsName.setText(MapUtil.getString(detail, "o_logistics_name"));
            tvOrderLogisticsCode.setText(MapUtil.getString(detail, "o_logistics_code"));
        } else {
            llOrderLogisticsInfo.setVisibility(View.GONE);
        }

        // Both amounts are shown with two decimals, and the title label below depends on the
        // payment state.
        tvOrderGoodsPrice.setText(String.format("%.2f", MapUtil.getDouble(detail, "o_price")));
        tvOrderTotalPrice.setText(String.format("%.2f", MapUtil.getDouble(detail, "o_realpay")));

        // Only pay states 0 and 1 set the title; any other value keeps the text already on the
        // view.
        if (o_pay_state == 0) {
            tvOrderTotalPriceTitle.setText("应付款：");
        } else {
            if (o_pay_state == 1) {
                tvOrderTotalPriceTitle.setText("实际付款：");
            }
        }

        // Unpaid open orders get cancel (default style) then pay (primary style). Paid orders with
        // logistics state 1 get confirm receipt. Completed orders with o_comment_state 0 get
        // evaluate. Every other combination gets no buttons.
        List<TextView> buttonList = new ArrayList<>();

        if (o_state == 1) {
            if (o_pay_state == 0) {
                TextView cancelButton = createButton("取消订单", 1, CANCEL_BUTTON);
                TextView payButton = createButton("立即支付", 2, PAY_BUTTON);
                buttonList.add(cancelButton);
                buttonList.add(payButton);
            } else {
                if (o_logistics_state == 0) {//待发货

                } else {
                    if (o_logistics_state == 1) {//待收货
                        TextView receiptButton = createButton("确认收货", 1, RECEIPT_BUTTON);
                        buttonList.add(receiptButton);
                    }
                }
            }
        } else if (o_state == 2) {//已完成

            if (o_comment_state == 0) {
                TextView evaButton = createButton("评价晒单", 1, EVALUATE_BUTTON);
                buttonList.add(evaButton);
            }

        } else {//已取消

        }

        // Old buttons are removed first so that a refresh does not stack a second set; an empty
        // list hides the whole bar.
        llButtonView.removeAllViews();
        if (buttonList.size() == 0) {
            llButtonView.setVisibility(View.GONE);
        } else {
            llButtonView.setVisibility(View.VISIBLE);
            for (TextView textView : buttonList) {
                llButtonView.addView(textView);
            }
        }

        // Stored last, so orderDetail is replaced only after the screen has been filled from this
        // map.
        this.orderDetail = detail;
    }

    /**
     * type picks the look: 1 loads the default layout, and any other value loads the primary one.
     * buttonType is stored as the view tag, which the click listener reads back to choose cancel,
     * receipt, pay or evaluate. Each button gets a 10 dp left margin, which spaces the buttons in
     * the row.
     */
    TextView createButton(String name, int type, int buttonType) {
        TextView button = null;
        if (type == 1) {
            button = (TextView) getLayoutInflater().inflate(R.layout.item_order_button_default, null);
        } else {
            button = (TextView) getLayoutInflater().inflate(R.layout.item_order_button_primary, null);
        }
        button.setText(name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dp2px(getMContext(), 10), 0, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setTag(buttonType);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CANCEL_BUTTON == (int) v.getTag()) {
                    cancelOrder();
                }
                if (RECEIPT_BUTTON == (int) v.getTag()) {
                    receiptOrder();
                }
                if (PAY_BUTTON == (int) v.getTag()) {
                    Intent intent = new Intent(getMContext(), ActivityOrderPay.class);
                    intent.putExtra("o_code", o_code);
                    // Started for a result so that onActivityResult can reload the order after a
                    // successful payment.
                    startActivityForResult(intent, TO_PAY);
                }
                if (EVALUATE_BUTTON==(int)v.getTag()){
                    Intent intent = new Intent(getMContext(), ActivityEva.class);
                    intent.putExtra("o_code", o_code);
                    startActivityForResult(intent, TO_EVA);
                }
            }
        });
        return button;
    }

    /**
     * Shared guard for cancelOrder and receiptOrder: it is set before a request and cleared in
     * that request's onComplete. A second confirm tap while a request is running therefore does
     * nothing.
     */
    Boolean isLoading = false;

    /**
     * Asks for confirmation, then sends order_cancel with the user id and the code from
     * orderDetail. On flag 1 it shows a success toast, and autoRefresh reloads the detail so the
     * state and buttons change.
     */
    void cancelOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext());
        builder.setTitle("取消订单");
        builder.setMessage("是否确认取消订单？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isLoading) return;
                isLoading = true;

                Map<String, Object> order = orderDetail;

                // The guard is released at once when offline, because no request is sent and no
                // onComplete will clear it.
                if (!isNetWorkOk()) {
                    isLoading = false;
                    return;
                }

                loadStart();
                Map<String, Object> params = new HashMap<>();
                params.put("cmd", "order_cancel");
                params.put("mem_id", "" + LocalDate.getUserID(getMContext()));
                params.put("o_code", MapUtil.getString(order, "o_code"));

                PostUtil.doAESPostWithMapBack("http://mall.example/api/order.php", params, new PostUtil.Callback<Map<String, Object>>() {
                    @Override
                    public void onComplete() {
                        isLoading = false;
                        loadStop();
                    }

                    @Override
                    public void onError(Exception e) {
                        MyToast.show(getMContext(), "操作失败");
                    }

                    @Override
                    public void onResponse(Map<String, Object> response) {
                        int flag = MapUtil.getInt(response, "flag");
                        if (flag == 1) {
                            MyToast.show(getMContext(), "取消成功", R.drawable.toast_success);
                            refreshLayout.autoRefresh();
                        } else {
                            MyToast.show(getMContext(), "操作失败");
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    /**
     * Follows the same flow as cancelOrder with the confirm_receipt command and its own messages.
     * It shares the isLoading guard, so only one of the two requests can be running at a time.
     */
    void receiptOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext());
        builder.setTitle("确认收货");
        builder.setMessage("是否确认收货？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isLoading) return;
                isLoading = true;

                Map<String, Object> order = orderDetail;

                if (!isNetWorkOk()) {
                    isLoading = false;
                    return;
                }

                loadStart();
                Map<String, Object> params = new HashMap<>();
                params.put("cmd", "confirm_receipt");
                params.put("mem_id", "" + LocalDate.getUserID(getMContext()));
                params.put("o_code", MapUtil.getString(order, "o_code"));

                PostUtil.doAESPostWithMapBack("http://mall.example/api/order.php", params, new PostUtil.Callback<Map<String, Object>>() {
                    @Override
                    public void onComplete() {
                        isLoading = false;
                        loadStop();
                    }

                    @Override
                    public void onError(Exception e) {
                        MyToast.show(getMContext(), "操作失败");
                    }

                    @Override
                    public void onResponse(Map<String, Object> response) {
                        int flag = MapUtil.getInt(response, "flag");
                        if (flag == 1) {
                            MyToast.show(getMContext(), "收货成功", R.drawable.toast_success);
                            refreshLayout.autoRefresh();
                        } else {
                            MyToast.show(getMContext(), "操作失败");
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    /**
     * The pay screen causes a refresh only when it returns PAY_SUCCESS, while a return from the
     * evaluation screen causes one for any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_PAY && resultCode == ActivityOrderPay.PAY_SUCCESS) {
            refreshLayout.autoRefresh();
        }else if (requestCode == TO_EVA){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Request codes for startActivityForResult, checked in onActivityResult.
     */
    static final int TO_PAY = 1;
    static final int TO_EVA = 2;

    /**
     * Reads the service phone from the app config and opens the dialer with the number filled in;
     * an empty number does nothing. The dial action does not place the call itself.
     */
    void doCall() {
        Map<String, Object> config = App.getInstance().getConfig();
        String phone = MapUtil.getString(config, "sys_phone");

        if (!phone.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * ButterKnife routes both ids here: the back icon closes the screen, and the service row
     * starts doCall.
     */
    @OnClick({R.id.iv_back, R.id.ll_call_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_call_service:
                doCall();
                break;
        }
    }

    /**
     * Draws the goodsList rows through a holder; count and items come straight from the outer
     * field, so they follow each reassignment.
     */
    class GoodsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row view is inflated and bound only when the list has none to reuse; a reused view
            // carries its holder in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_order_goods, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> item = goodsList.get(position);

            // Images are center-cropped and given rounded corners with a radius of 30 pixels.
            GlideApp.with(getMContext()).load(MapUtil.getString(item, "show_pic")).transform(new CenterCrop(), new RoundedCorners(30)).into(holder.ivGoodsImg);

            holder.tvGoodsName.setText(MapUtil.getString(item, "show_name"));

            String show_spec = MapUtil.getString(item, "show_spec");
            // Visibility is set in both branches because a reused view may carry the other state.
            if (show_spec.isEmpty()) {
                holder.llSpecView.setVisibility(View.GONE);
            } else {
                holder.llSpecView.setVisibility(View.VISIBLE);
                holder.tvSpecName.setText(show_spec);
            }

            holder.tvGoodsPrice.setText(MapUtil.getString(item, "show_price"));
            // The quantity was stored as an int, so it is read back with getInt and turned into
            // text.
            holder.tvGoodsNumber.setText("" + MapUtil.getInt(item, "show_number"));
            return convertView;
        }

        /**
         * ButterKnife.bind fills these fields through the binding class, which fails if any of the
         * six ids is missing from the row layout.
         */
        class Holder {
            @BindView(R.id.iv_goods_img)
            ImageView ivGoodsImg;
            @BindView(R.id.tv_goods_name)
            TextView tvGoodsName;
            @BindView(R.id.tv_spec_name)
            TextView tvSpecName;
            @BindView(R.id.ll_spec_view)
            LinearLayout llSpecView;
            @BindView(R.id.tv_goods_price)
            TextView tvGoodsPrice;
            @BindView(R.id.tv_goods_number)
            TextView tvGoodsNumber;

            Holder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
