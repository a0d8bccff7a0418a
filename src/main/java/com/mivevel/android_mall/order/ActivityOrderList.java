/*
 * Shows the signed-in member's orders in a paged, pull-to-refresh list that one of five status
 * tabs can filter, and runs the actions for each order. changeTab sets queryMap's server filters
 * and restarts at page 1. getOrderList then posts order_page with those filters, and handleList
 * turns each raw order into display fields (goods rows, totals, a status label) for the adapter.
 * Refresh resets page to 1, load-more advances it, and a failed load-more steps it back. Row
 * buttons, chosen from order state, open confirmation dialogs or the pay and review screens, and a
 * success reloads the first page.
 */
package com.mivevel.android_mall.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.mivevel.android_mall.tools.SpacesItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOrderList extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.view_5)
    View view5;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the order rows; rcv switches to an empty-state adapter when the first page has no
     * orders, and back to this one otherwise.
     */
    OrderListAdapter adapter;
    /**
     * Orders after handleList, in display order. Page 1 replaces its contents and later pages are
     * appended; row positions index into it.
     */
    List<Map<String, Object>> orderList;
    /**
     * Extra request fields for the selected tab. changeTab rebuilds it and every order_page
     * request copies it in; an empty map means no status filter.
     */
    Map<String, Object> queryMap;
    /**
     * One-based page sent to the server. Refresh and tab changes reset it to 1, load-more raises
     * it, and a failed or unsent load-more lowers it back.
     */
    int page = 1;
    static int PAGE_SIZE = 10;
    /** Counts list requests; only the answer to the latest one is used. */
    int requestNo = 0;
    /**
     * Shared by the cancel, refund and receipt dialogs, so a confirmation is ignored while another
     * action request is running. It is cleared in onComplete or when there is no network.
     */
    Boolean isLoading = false;
    /**
     * Request codes for the pay and review screens, matched in onActivityResult.
     */
    static final int TO_PAY = 1;
    static final int TO_EVA = 2;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        int index = 0;
        try {
            // The tab arrives as tabIndex inside the data bundle. If the bundle is missing, getInt
            // throws and the exception is caught, so index stays 0, which highlights no tab and
            // applies no filter.
            index = bundle.getInt("tabIndex");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // changeTab already sends a first-page request. The call at the end of init raises
        // requestNo again, so any answer to this first request that arrives afterwards is ignored.
        changeTab(index);

        adapter = new OrderListAdapter();
        orderList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext());
        rcv.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(30);
        rcv.addItemDecoration(decoration);
        rcv.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh scrolls to the top and reloads from page 1; the page-1 branch of the
                // response clears the old rows.
                rcv.scrollToPosition(0);
                page = 1;
                getOrderList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so that the response knows which page it holds; the
                // response and error handlers step it back on failure.
                page++;
                getOrderList();
            }
        });

        getOrderList();
    }

    /**
     * Sends one order_page request for the current page and tab filters and merges the answer into
     * orderList, so callers set page first. For example, tab 3 on page 2 sends page=2,
     * o_pay_state=1, o_logistics_state=0 and o_state=1 along with cmd and mem_id.
     */
    void getOrderList() {
        // An answer to an earlier tab or page that lands after this request is sent is dropped.
        int no = ++requestNo;
        if (!isNetWorkOk()) {
            // A load-more that sends nothing gives its page back, and the spinners stop.
            if (page > 1) page--;
            refreshLayout.finishLoadMore(false);
            refreshLayout.finishRefresh(false);
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "order_page");
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        map.put("page", page + "");
        // The tab filter keys differ from cmd, mem_id and page, so copying them in adds fields and
        // replaces none.
        if (!queryMap.isEmpty())
            for (String key : queryMap.keySet()) {
                map.put(key, MapUtil.getString(queryMap, key));
            }

        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                if (no != requestNo) return;
                // Clearing here rather than before sending keeps the old rows on screen until the
                // new first page arrives; a stale answer never gets this far because of the check
                // above.
                if (page == 1) {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                }
                // flag 1 marks success; data then carries this page's orders in list and the total
                // page count in allpage.
                int flag = MapUtil.getInt(response, "flag");
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    orderList.addAll(handleList(list));
                    // handleList maps one order to one row, so the new rows fill the last
                    // list.size() slots. With 10 rows kept and 10 received, the range starts at 20
                    // - 10 = 10 with a count of 10.
                    adapter.notifyItemRangeInserted(orderList.size() - list.size(), list.size());
                    // Example: page 3 with allpage 3 ends paging and turns off further load-more,
                    // while page 2 of 3 leaves it on.
                    if (page >= MapUtil.getInt(data, "allpage")) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A flag other than 1 adds nothing, and the load-more spinner stops as failed.
                    refreshLayout.finishLoadMore(false);
                }

                // Only the first page decides between the list and the empty view, because later
                // pages only append.
                if (page == 1) {
                    if (orderList.size() == 0) {
                        // Shows a placeholder saying there are no matching orders; its click
                        // handler does nothing.
                        RecyclerEmptyAdapter emptyAdapter = new RecyclerEmptyAdapter(0, "暂无相关订单", "", view -> {
                        });
                        rcv.setAdapter(emptyAdapter);
                    } else {
                        rcv.setAdapter(adapter);
                    }
                }
                // A failed load-more gives its page back, so the next one asks for it again.
                if (flag != 1 && page > 1) page--;
            }

            @Override
            public void onError(Exception e) {
                if (no != requestNo) return;
                // Same step-back as on the no-network path, so the next load-more asks for the
                // page that failed.
                if (page > 1) page--;
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                Log.e("ERR", e.toString());
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });
    }

    /**
     * Turns each raw order into the map the adapter binds. It parses the order's goods_json text
     * into goods maps, adds display fields to each of them, then adds order totals and a status
     * label. The maps are changed in place and returned, one per input order and in the same
     * order.
     */
    private List<Map<String, Object>> handleList(List<Map<String, Object>> list) {
        return Stream.of(list).map(new Function<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(Map<String, Object> map) {
                Gson gson = new Gson();
                String goodsJsonStr = MapUtil.getString(map, "goods_json");

                // goods_json is a JSON array held as a string; Gson turns each element into a map
                // using GsonTool.LIST_TYPE.
                List<Map<String, Object>> goodsList = gson.fromJson(goodsJsonStr, GsonTool.LIST_TYPE);

                double o_realpay = MapUtil.getDouble(map, "o_realpay");

                // Inside this mapper, map is the goods item; it shadows the order map of the outer
                // function.
                List<Map<String, Object>> displayGoods = Stream.of(goodsList).map(new Function<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(Map<String, Object> map) {

                        // show_pic is pd_photo appended to the site root. show_price gets two
                        // decimals through String.format with the default locale, so 12.5 becomes
                        // 12.50.
                        map.put("show_pic", "http://shop.example/" + MapUtil.getString(map, "pd_photo"));
                        map.put("show_name", MapUtil.getString(map, "pd_name"));
                        map.put("show_price", String.format("%.2f", MapUtil.getDouble(map, "oi_single_price")));
                        map.put("show_number", MapUtil.getInt(map, "oi_number"));
                        // Every key containing menu counts as a spec value. For example, menu1=Red
                        // and menu2=XL give "Red XL " with a trailing space, in the map's key
                        // order. With no such key the result is an empty string, and the adapter
                        // then hides the spec row.
                        StringBuilder spec = new StringBuilder();
                        for (String key : map.keySet()) {
                            if (key.contains("menu")) {
                                spec.append(MapUtil.getString(map, key) + " ");
                            }
                        }
                        map.put("show_spec", spec.toString());
                        return map;
                    }
                }).collect(Collectors.toList());

                // The order quantity is the sum of oi_number over its goods; items of 2 and 3 give
                // 5, stored as text for the adapter.
                int all_number = 0;
                for (Map<String, Object> goodsItem : displayGoods) {
                    all_number += MapUtil.getInt(goodsItem, "oi_number");
                }

                map.put("goods_list", displayGoods);
                map.put("all_number", all_number + "");
                // The displayed total is the paid amount o_realpay, not a sum of the item prices.
                map.put("all_price", String.format("%.2f", o_realpay));

                int o_state = MapUtil.getInt(map, "o_state"); // 1为正常，2为已完成，其他已取消
                int r_state = MapUtil.getInt(map, "r_state"); // 1为同意,0 为待审核，9 为没有申请
                int o_pay_state = MapUtil.getInt(map, "o_pay_state"); // 1支付 0未支付
                int o_logistics_state = MapUtil.getInt(map, "o_logistics_state"); // 1已发货，0未发货
                // Label rules: a normal unpaid order is awaiting payment. A normal, paid,
                // unshipped order is awaiting shipment with no refund request (r_state 9) or
                // refunding while a request is pending (r_state 0), and any other r_state sets no
                // label here. A normal shipped order is awaiting receipt, o_state 2 is completed,
                // and every other o_state is cancelled.
                if (o_state == 1) {
                    if (o_pay_state == 0) {
                        map.put("o_state_str", "待支付");
                    } else {
                        if (o_logistics_state == 0) {
                            if (r_state == 9) {
                                map.put("o_state_str", "待发货");
                            }
                            if (r_state == 0) {
                                map.put("o_state_str", "退款中");
                            }
                        } else if (o_logistics_state == 1) {
                            map.put("o_state_str", "待收货");
                        }
                    }

                } else {
                    if (o_state == 2) {
                        map.put("o_state_str", "已完成");
                    } else {
                        map.put("o_state_str", "已取消");
                    }
                }
                // An approved refund replaces any label set above; it is checked last so that it
                // applies whatever o_state is.
                if (r_state == 1) {
                    map.put("o_state_str", "退款成功");
                }
                return map;
            }
        }).collect(Collectors.toList());
    }


    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.iv_back})
    public void onViewClicked(View view) {
        // Rows ll_1 to ll_5 select tabs 1 to 5, and the back arrow closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_1:
                changeTab(1);
                break;
            case R.id.ll_2:
                changeTab(2);
                break;
            case R.id.ll_3:
                changeTab(3);
                break;
            case R.id.ll_4:
                changeTab(4);
                break;
            case R.id.ll_5:
                changeTab(5);
                break;
        }
    }

    /**
     * 切换tab
     *
     * @param index tab下角标
     */
    void changeTab(int index) {
        // queryMap is created on the first call, which init makes, and emptied on later calls, so
        // no filter from the previous tab carries over.
        if (queryMap == null) {
            queryMap = new HashMap<>();
        } else {
            queryMap.clear();
        }
        // Every tab label and underline is reset first and then only the selected one is colored;
        // index 0 or any value outside 1 to 5 leaves all of them unselected.
        tv1.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv2.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv3.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv4.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv5.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        view1.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view2.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view3.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view4.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view5.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        // Tab 1 adds no filter, so it lists all orders.
        if (index == 1) {
            tv1.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view1.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
        }
        if (index == 2) {
            tv2.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view2.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            // The tab filters follow the label rules in handleList: tab 2 is normal and unpaid,
            // tab 3 paid and unshipped, tab 4 paid and shipped, and tab 5 completed.
            queryMap.put("o_pay_state", "0");
            queryMap.put("o_state", "1");
        }
        if (index == 3) {
            tv3.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view3.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            queryMap.put("o_pay_state", "1");
            queryMap.put("o_logistics_state", "0");
            queryMap.put("o_state", "1");
        }
        if (index == 4) {
            tv4.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view4.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            queryMap.put("o_pay_state", "1");
            queryMap.put("o_logistics_state", "1");
            queryMap.put("o_state", "1");
        }
        if (index == 5) {
            tv5.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view5.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            queryMap.put("o_state", "2");
        }
        // Restarts at page 1; because requestNo is raised, an answer still due for the old tab is
        // ignored.
        page = 1;
        getOrderList();
        // Clears any no-more-data state the previous tab reached, so load-more works again on the
        // new tab.
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Binds orderList rows to item_order_list views; the goods rows and action buttons of each row
     * are built in code on every bind.
     */
    class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

        @NonNull
        @Override
        public OrderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Action ids stored as button tags and compared in createButton's click handler, so they
         * must stay distinct.
         */
        static final int CANCEL_BUTTON = 1;
        static final int PAY_BUTTON = 2;
        static final int RECEIPT_BUTTON = 3;
        static final int REFUND_BUTTON = 4;
        static final int EVALUATE_BUTTON = 5;

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


            Map<String, Object> map = orderList.get(position);
            holder.tvOrderCode.setText(MapUtil.getString(map, "o_code"));
            holder.tvOrderState.setText(MapUtil.getString(map, "o_state_str"));
            holder.tvOrderAllNumber.setText(MapUtil.getString(map, "all_number"));
            holder.tvOrderAllPrice.setText(MapUtil.getString(map, "all_price"));

            // Holders are reused, so this container and the button bar are emptied before they are
            // refilled; otherwise rows from an earlier order would remain.
            holder.llGoodsView.removeAllViews();
            List<Map<String, Object>> goods_list = MapUtil.getList(map, "goods_list");
            for (Map<String, Object> goods : goods_list) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_order_goods, null);
                // The row is inflated without a parent, so the layout ignores the XML root's
                // layout params; full width and wrapped height are set here instead.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView iv = linearLayout.findViewById(R.id.iv_goods_img);
                // Glide center-crops the photo and then rounds its corners with a radius of 30
                // pixels.
                GlideApp.with(getMContext()).load(MapUtil.getString(goods, "show_pic"))
                        .transform(new CenterCrop(), new RoundedCorners(30))
                        .into(iv);
                TextView tvGoodsName = linearLayout.findViewById(R.id.tv_goods_name);
                tvGoodsName.setText(MapUtil.getString(goods, "show_name"));

                LinearLayout llSpecView = linearLayout.findViewById(R.id.ll_spec_view);
                String specStr = MapUtil.getString(goods, "show_spec");
                // An empty spec string means the goods item had no menu keys, so the spec row is
                // hidden.
                if (specStr.isEmpty()) {
                    llSpecView.setVisibility(View.GONE);
                } else {
                    llSpecView.setVisibility(View.VISIBLE);
                    TextView tvSpecName = linearLayout.findViewById(R.id.tv_spec_name);
                    tvSpecName.setText(specStr);
                }
                TextView tvGoodsPrice = linearLayout.findViewById(R.id.tv_goods_price);
                tvGoodsPrice.setText(MapUtil.getString(goods, "show_price"));
                TextView tvGoodsNumber = linearLayout.findViewById(R.id.tv_goods_number);
                tvGoodsNumber.setText(MapUtil.getInt(goods, "show_number") + "");

                holder.llGoodsView.addView(linearLayout);
            }

            List<TextView> listTextView = new ArrayList<>();
            int o_state = MapUtil.getInt(map, "o_state"); // 1为正常，2为已完成，其他已取消
            int o_pay_state = MapUtil.getInt(map, "o_pay_state"); // 1支付 0未支付
            int o_logistics_state = MapUtil.getInt(map, "o_logistics_state"); // 1已发货，0未发货
            int o_comment_state = MapUtil.getInt(map, "o_comment_state"); // 0 未评论
            int r_state = MapUtil.getInt(map, "r_state"); // 1为同意,0 为待审核，9 为没有申请
            // Buttons depend on the same state fields as the label. Normal unpaid orders get
            // cancel and pay (pay in the primary style), paid unshipped orders with no refund
            // request get a combined cancel/refund button, and shipped orders get confirm receipt.
            // Completed orders not yet reviewed (o_comment_state 0) get review. Every other state,
            // such as cancelled or refunding, gets no button.
            if (o_state == 1) {
                if (o_pay_state == 0) {
                    TextView cancelButton = createButton("取消订单", 1, CANCEL_BUTTON, position);
                    TextView payButton = createButton("立即支付", 2, PAY_BUTTON, position);
                    listTextView.add(cancelButton);
                    listTextView.add(payButton);
                } else {
                    if (o_logistics_state == 0) {
                        if (r_state == 9) {
                            TextView b = createButton("取消订单/申请退款", 1, REFUND_BUTTON, position);
                            listTextView.add(b);
                        }
                    } else if (o_logistics_state == 1) {
                        TextView b = createButton("确认收货", 1, RECEIPT_BUTTON, position);
                        listTextView.add(b);
                    }
                }

            } else {
                if (o_state == 2) {
                    if (o_comment_state == 0) {
                        TextView b = createButton("评价晒单", 1, EVALUATE_BUTTON, position);
                        listTextView.add(b);
                    }
                }
            }

            holder.llButtonView.removeAllViews();
            // With no buttons the bar is hidden, so the row keeps no empty space for it.
            if (listTextView.size() == 0) {
                holder.llButtonView.setVisibility(View.GONE);
            } else {
                holder.llButtonView.setVisibility(View.VISIBLE);
                for (TextView textView : listTextView) {
                    holder.llButtonView.addView(textView);
                }
            }


            // position is captured at bind time. Later pages are only appended after existing rows
            // and page 1 rebinds everything, so the index keeps pointing at this order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navToOrderDetail(position);
                }
            });

        }


        /**
         * 创建按钮
         *
         * @param text            按钮文字
         * @param type            样式，1为默认，其他为主题
         * @param buttonIndex     按钮操作下角标
         * @param adapterPosition 订单在列表中的位置
         * @return 创建的按钮
         */
        TextView createButton(String text, int type, int buttonIndex, int adapterPosition) {
            TextView button;
            // Type 1 uses the default button layout and any other value uses the primary one.
            if (type == 1) {
                button = (TextView) getLayoutInflater().inflate(R.layout.item_order_button_default, null);
            } else {
                button = (TextView) getLayoutInflater().inflate(R.layout.item_order_button_primary, null);
            }
            button.setText(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent, so the layout params are set here: wrapped size with a
            // 10dp left margin between buttons.
            layoutParams.setMargins(DensityUtils.dp2px(getMContext(), 10.0F), 0, 0, 0);
            button.setLayoutParams(layoutParams);
            // The action id travels on the tag and is read back on click; each check below
            // compares one id, so exactly one branch runs for each of the five ids.
            button.setTag(buttonIndex);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CANCEL_BUTTON == (Integer) view.getTag()) {
                        cancelOrder(adapterPosition);
                    }
                    if (REFUND_BUTTON == (Integer) view.getTag()) {
                        cancelOrderAndRefund(adapterPosition);
                    }
                    if (RECEIPT_BUTTON == (Integer) view.getTag()) {
                        receiptOrder(adapterPosition);
                    }
                    // Pay and review open their screens for a result, passing the order code;
                    // onActivityResult reloads the list when they report success.
                    if (PAY_BUTTON == (Integer) view.getTag()) {
                        Intent intent = new Intent(getMContext(), ActivityOrderPay.class);
                        Map<String, Object> o = orderList.get(adapterPosition);
                        intent.putExtra("o_code", MapUtil.getString(o, "o_code"));
                        startActivityForResult(intent, TO_PAY);
                    }

                    if (EVALUATE_BUTTON == (Integer) view.getTag()) {
                        Intent intent = new Intent(getMContext(), ActivityEva.class);
                        Map<String, Object> o = orderList.get(adapterPosition);
                        intent.putExtra("o_code", MapUtil.getString(o, "o_code"));
                        startActivityForResult(intent, TO_EVA);
                    }
                }
            });
            return button;
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_order_code)
            TextView tvOrderCode;
            @BindView(R.id.tv_order_state)
            TextView tvOrderState;
            @BindView(R.id.ll_goods_view)
            LinearLayout llGoodsView;
            @BindView(R.id.tv_order_all_number)
            TextView tvOrderAllNumber;
            @BindView(R.id.tv_order_all_price)
            TextView tvOrderAllPrice;
            @BindView(R.id.ll_item)
            LinearLayout llItem;
            @BindView(R.id.ll_button_view)
            LinearLayout llButtonView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the @BindView fields from itemView through the matching ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Asks for confirmation and then posts api_order_refund_create for the whole paid amount.
     * total_fee and refund_fee are both o_pay_money as a float string, so 25.5 sends 25.5 for
     * each. The order's o_code is sent as out_trade_no together with its transaction_id.
     */
    void cancelOrderAndRefund(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext());
        builder.setTitle("取消订单");
        builder.setMessage("是否确认取消订单并申请退款？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isLoading) return;
                isLoading = true;
                Map<String, Object> o = orderList.get(index);
                // isLoading is already set at this point, so the no-network path resets it;
                // otherwise a tap without network would block every later action.
                if (!isNetWorkOk()) {
                    isLoading = false;
                    return;
                }
                loadStart();
                Map<String, String> map = new HashMap<>();
                map.put("cmd", "api_order_refund_create");
                map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
                map.put("out_trade_no", MapUtil.getString(o, "o_code"));
                map.put("transaction_id", MapUtil.getString(o, "transaction_id"));
                map.put("total_fee", MapUtil.getFloat(o, "o_pay_money") + "");
                map.put("refund_fee", MapUtil.getFloat(o, "o_pay_money") + "");
                PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", map, new PostUtil.Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Map<String, Object> response) {
                        int flag = MapUtil.getInt(response, "flag");
                        if (flag == 1) {
                            MyToast.show(getMContext(), "取消成功", R.drawable.toast_success);
                            // autoRefresh runs the refresh listener set in init, which reloads
                            // page 1 so the order shows its new state and buttons.
                            refreshLayout.autoRefresh();
                        } else {
                            MyToast.show(getMContext(), "操作失败");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        MyToast.show(getMContext(), "操作失败");
                    }

                    @Override
                    public void onComplete() {
                        // Resets the shared guard whether the request succeeded or not, so the
                        // next action can run.
                        isLoading = false;
                        loadStop();
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    /**
     * Same flow as the refund dialog, but it posts order_cancel with only the order code; the
     * button calling it appears on unpaid orders.
     */
    void cancelOrder(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext());
        builder.setTitle("取消订单");
        builder.setMessage("是否确认取消订单？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isLoading) return;
                isLoading = true;
                Map<String, Object> o = orderList.get(index);
                if (!isNetWorkOk()) {
                    isLoading = false;
                    return;
                }
                loadStart();
                Map<String, String> map = new HashMap<>();
                map.put("cmd", "order_cancel");
                map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
                map.put("o_code", MapUtil.getString(o, "o_code"));
                PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", map, new PostUtil.Callback<Map<String, Object>>() {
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

                    @Override
                    public void onError(Exception e) {
                        MyToast.show(getMContext(), "操作失败");
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        loadStop();
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }


    /**
     * Same confirm-then-post flow using confirm_receipt; the button calling it appears on shipped
     * orders, and success reloads the list.
     */
    void receiptOrder(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMContext());
        builder.setTitle("确认收货");
        builder.setMessage("是否确认收货？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isLoading) return;
                isLoading = true;
                Map<String, Object> o = orderList.get(index);
                if (!isNetWorkOk()) {
                    isLoading = false;
                    return;
                }
                loadStart();
                Map<String, String> map = new HashMap<>();
                map.put("cmd", "confirm_receipt");
                map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
                map.put("o_code", MapUtil.getString(o, "o_code"));
                PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", map, new PostUtil.Callback<Map<String, Object>>() {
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

                    @Override
                    public void onError(Exception e) {
                        MyToast.show(getMContext(), "操作失败");
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        loadStop();
                    }
                });
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    public void navToOrderDetail(int position) {
        Map<String, Object> map = orderList.get(position);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getMContext(), ActivityOrderDetail.class);
        // The order code goes inside a Bundle under the extra key data, the same wrapping that
        // init reads tabIndex from.
        bundle.putString("o_code", MapUtil.getString(map, "o_code"));
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reported success from the pay or review screen reloads page 1; any other result
        // leaves the list as it is.
        if (requestCode == TO_PAY && resultCode == ActivityOrderPay.PAY_SUCCESS) {
            page = 1;
            getOrderList();
        } else if (requestCode == TO_EVA && resultCode == ActivityEva.EVA_SUCCESS) {
            page = 1;
            getOrderList();
        }
    }
}
