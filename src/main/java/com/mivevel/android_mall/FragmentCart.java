/*
 * Shows the logged-in member's shopping cart: it fetches rows from the shop API, adds display keys
 * to each row map, and lets the user change counts, select rows, swipe to delete and check out.
 * onResume switches between the list and a login prompt, then calls getCartList; a successful
 * response replaces cartList through handleList and resets select-all. cartList is shared by the
 * adapter, the row click handlers, priceAll and checkout, and each change to it is followed by an
 * adapter notify and usually by priceAll. Count changes are also saved through CartNumUtil, and
 * handleList prefers those saved counts over the server's.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.mivevel.android_mall.base.BaseFragment;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.goods.ActivitySureOrder;
import com.mivevel.android_mall.goods.CartNumUtil;
import com.mivevel.android_mall.login.ActivityLogin;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCart extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    SwipeRecyclerView rcv;
    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;
    @BindView(R.id.im_check_all)
    ImageView imCheckAll;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.ll_to_buy)
    LinearLayout llToBuy;
    @BindView(R.id.ll_not_login)
    LinearLayout llNotLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Row maps from the API plus keys added by handleList (show_*, price, interval_price,
     * is_reduction, is_select, is_down, specMap); an index here is the adapter position.
     */
    private List<Map<String, Object>> cartList;
    /**
     * Mirrors the select-all checkbox; kept in step by per-row toggles, the select-all click and
     * every successful reload.
     */
    private Boolean selectAll = false;

    @Override
    protected int getLayoutResourceID() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initView() {
        // Created before the adapter is attached, so getItemCount has a list to size from the
        // first layout on.
        cartList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMContext());
        rcv.setLayoutManager(linearLayoutManager);

        rcv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // The delete button is 100dp wide, converted to pixels for the current screen
                // density.
                int width = DensityUtils.dp2px(getMContext(), 100);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getMContext()) // 各种文字和图标属性设置。
                        .setBackground(R.color.colorPrimary)
                        .setTextColor(Color.WHITE)
                        .setText("删除")
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。

            }
        });

        rcv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The swiped row is closed before a deletion changes the list under it.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                LogInfo("direction:" + direction + "   adapterPosition:" + position + "   menuPosition:" + menuPosition);

                // Only the right menu has items, so position 0 there is the delete
                // button. The empty cart's placeholder row has the menu too, but no row to delete.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 0 && rcv.getOriginAdapter() == adapter) {
                    deleteCart(position);
                }
            }
        });

        // Pull-to-refresh reloads the whole cart; no paging parameter is ever sent, so load-more
        // is turned off below.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCartList();
            }
        });
        refreshLayout.setEnableLoadMore(false);

        // The adapter reads cartList directly, so it shows whatever cartList holds when it is next
        // notified.
        adapter = new CartAdapter();
        rcv.setAdapter(adapter);

        // The checkout bar stays hidden until a load returns at least one row.
        llToBuy.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDataAgain() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or checkout refreshes both the
        // visibility and the list.
        if (LocalDate.ifLogin(getMContext())) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNotLogin.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
        }
        // Safe to call when logged out: getCartList does nothing unless the stored user id is
        // positive.
        getCartList();
    }

    /**
     * Loads the member's cart only when the user id is positive and the network check passes;
     * loadStart is paired with loadStop in onComplete. Only flag 1 replaces the list, other flags
     * leave the shown rows as they were, and errors are only logged.
     */
    void getCartList() {
        int id = LocalDate.getUserID(getMContext());
        if (id > 0) {
            if (!isNetWorkOk()) {
                return;
            }
            loadStart();
            Map<String, String> myMap = new HashMap<>();
            myMap.put("cmd", "cart_list_by_member");
            myMap.put("mem_id", id + "");
            PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", myMap, new PostUtil.Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Map<String, Object> result) {
                    int flag = MapUtil.getInt(result, "flag");
                    if (flag == 1) {
                        Map<String, Object> data = MapUtil.getMap(result, "data");
                        List<Map<String, Object>> list = MapUtil.getList(data, "list");
                        // The old size is read before replacing the list: if it was empty, the
                        // RecyclerView may be showing the empty placeholder, so the real adapter
                        // is attached again rather than notified. For example, 0 rows then 3 rows
                        // calls setAdapter(adapter).
                        int oldSize = cartList.size();
                        cartList = handleList(list);
                        // The rows come back unselected, so select-all is turned off with them.
                        selectAll = false;
                        GlideApp.with(getMContext()).load(R.drawable.check_no).into(imCheckAll);
                        imCheckAll.setColorFilter(getResources().getColor(R.color.textColor2));

                        if (cartList.size() > 0) {
                            llToBuy.setVisibility(View.VISIBLE);
                            if (oldSize > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                rcv.setAdapter(adapter);
                            }
                        } else {
                            llToBuy.setVisibility(View.GONE);
                            // An empty cart swaps in a placeholder adapter whose button switches
                            // the host tab activity to home; the cast requires this fragment to
                            // sit inside ActivityMainTab.
                            rcv.setAdapter(new RecyclerEmptyAdapter(0, "购物车空空如也", "去首页看看",
                                    view -> ((ActivityMainTab) getMContext()).tofragment(R.id.navigation_home)));

                        }

                        LogInfo(cartList.toString());
                    }
                }

                @Override
                public void onComplete() {
                    // Any exception from stopping the loader or the refresh animation is printed
                    // instead of escaping the callback.
                    try {
                        loadStop();
                        refreshLayout.finishRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Exception e) {
                    Log.e("ERR", e.toString());
                }
            });
        }
    }

    /**
     * Reads the row at position before the request so its c_id, pd_id and g_code are known. On
     * flag 1 it removes that index, drops the saved count and notifies the adapter; an empty
     * result switches to the placeholder.
     */
    void deleteCart(int position) {
        int id = LocalDate.getUserID(getMContext());
        if (id > 0) {
            Map<String, Object> item = cartList.get(position);
            int cid = MapUtil.getInt(item, "c_id");
            if (!isNetWorkOk()) {
                return;
            }
            loadStart();
            Map<String, String> myMap = new HashMap<>();
            myMap.put("cmd", "cart_remove");
            myMap.put("mem_id", id + "");
            myMap.put("c_id", cid + "");
            PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", myMap, new PostUtil.Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Map<String, Object> result) {
                    int flag = MapUtil.getInt(result, "flag");
                    if (flag == 1) {
                        cartList.remove(position);
                        // Removing the saved count keyed by pd_id, g_code and user id stops a
                        // later handleList from reapplying a count for a deleted row.
                        CartNumUtil.removeCartNum(getMContext(), new CartNumUtil.CartNum(MapUtil.getInt(item, "pd_id"), MapUtil.getString(item, "g_code"), id));
                        adapter.notifyItemRemoved(position);
                        // Rows after the removed one are rebound so the listeners they capture
                        // hold their new positions; e.g. with 5 rows, deleting index 1 leaves 4,
                        // giving notifyItemRangeChanged(1, 3).
                        adapter.notifyItemRangeChanged(position, cartList.size() - position);
                        if (cartList.size() == 0) {
                            llToBuy.setVisibility(View.GONE);
                            rcv.setAdapter(new RecyclerEmptyAdapter(0, "购物车空空如也", "去首页看看",
                                    view -> ((ActivityMainTab) getMContext()).tofragment(R.id.navigation_home)));
                        }
                        // The total is recomputed because the removed row may have been selected.
                        priceAll();
                    }
                }

                @Override
                public void onComplete() {
                    loadStop();
                }

                @Override
                public void onError(Exception e) {
                    Log.e("ERR", e.toString());
                }
            });
        }
    }

    /**
     * Adds display and pricing keys to each row map in place and returns the same list. With
     * pd_use_spec 1, pd_property_set is a JSON array of variants and the one whose gcode equals
     * the row's g_code is used; otherwise the set is parsed as a single map. An empty result marks
     * the row off sale (is_down), which keeps it out of the total and out of checkout.
     */
    private List<Map<String, Object>> handleList(List<Map<String, Object>> list) {

        for (Map<String, Object> item : list) {
            Map<String, Object> specmap = new HashMap<>();
            int spec = MapUtil.getInt(item, "pd_use_spec");
            if (spec == 1) {

                // Pick the spec entry whose goods code matches this cart item
                String json = MapUtil.getString(item, "pd_property_set");
                List<Map<String, Object>> specList = new Gson().fromJson(json, GsonTool.LIST_TYPE);
                // If no variant matches, specmap stays the empty map created above, which leads to
                // the off-sale branch.
                for (Map<String, Object> variant : specList) {
                    String g_code = MapUtil.getString(item, "g_code");
                    String specCode = MapUtil.getString(variant, "gcode");
                    if (g_code.equals(specCode)) {
                        specmap = variant;
                        break;
                    }
                }
            } else {
                String json = MapUtil.getString(item, "pd_property_set");
                specmap = new Gson().fromJson(json, GsonTool.MAP_TYPE);
            }
            if (!specmap.isEmpty()) {

                item.put("show_pic", "http://shop.example/" + MapUtil.getString(item, "pd_photo"));
                item.put("show_name", MapUtil.getString(item, "pd_name"));
                item.put("show_price", MapUtil.getString(specmap, "price"));

                // price comes from the chosen variant and feeds the total and checkout; show_price
                // is the same value used only for display.
                item.put("price", MapUtil.getString(specmap, "price"));

                int oldN = MapUtil.getInt(item, "c_number");
                int pdId = MapUtil.getInt(item, "pd_id");
                String gCode = MapUtil.getString(specmap, "gcode");

                // The locally saved count wins over the server count whenever there is one; e.g.
                // server 2, local 1 shows 1.
                int newN = CartNumUtil.getCartNum(getMContext(), pdId, gCode, LocalDate.getUserID(getMContext()));

                // A saved count of 0 or none falls back to the server's c_number.
                newN = newN > 0 ? newN : oldN;

                item.put("c_number", newN);

                double oldP = MapUtil.getDouble(specmap, "price");
                double nowP = MapUtil.getDouble(item, "c_price");
                // interval_price is c_price minus the variant's current price; e.g. c_price 25 and
                // price 20 give 5, so is_reduction is true and the row shows a drop of 5.
                item.put("interval_price", nowP - oldP);

                item.put("is_reduction", MapUtil.getDouble(item, "interval_price") > 0);

                StringBuilder sb = new StringBuilder();
                // The spec text joins the values of keys containing "menu", each followed by a
                // space, in the map's iteration order.
                for (String key : specmap.keySet()) {
                    if (key.contains("menu")) {
                        sb.append(MapUtil.getString(specmap, key) + " ");
                    }
                }
                item.put("show_spec", sb.toString());
            } else {
                item.put("show_pic", "http://shop.example/" + MapUtil.getString(item, "pd_photo"));
                item.put("show_name", "该商品已下架");
                item.put("show_price", MapUtil.getString(item, "c_price"));
                // Off-sale rows keep the server count; saved counts are not consulted for them.
                item.put("c_number", MapUtil.getString(item, "c_number"));
                item.put("show_spec", "");
                item.put("is_down", true);

            }

            // The chosen variant stays on the row, empty for off-sale rows.
            item.put("specMap", specmap);

            // Every row starts unselected, which is why getCartList clears select-all after a
            // reload.
            item.put("is_select", false);
        }
        return list;
    }

    private CartAdapter adapter;

    /**
     * Binds cartList rows by position; all click listeners are set again on each bind and capture
     * that bind's item and position.
     */
    class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            final Map<String, Object> item = cartList.get(position);
            // The product image is center-cropped with 30px rounded corners, and the placeholder
            // is shown until it loads.
            GlideApp.with(getMContext()).load(MapUtil.getString(item, "show_pic")).placeholder(R.drawable.no_pic).transform(new CenterCrop(), new RoundedCorners(30)).into(holder.imIcon);
            holder.tvName.setText(MapUtil.getString(item, "show_name"));
            holder.tvMoney.setText(MapUtil.getString(item, "show_price"));
            holder.tvSpec.setText(MapUtil.getString(item, "show_spec"));
            holder.tvNumber.setText(MapUtil.getInt(item, "c_number") + "");

            // The check icon and its tint both follow is_select.
            GlideApp.with(getMContext()).load(MapUtil.getBoolean(item, "is_select") ? R.drawable.check_yes : R.drawable.check_no).into(holder.imCheck);
            holder.imCheck.setColorFilter(MapUtil.getBoolean(item, "is_select") ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.textColor2));

            Boolean isReduction = MapUtil.getBoolean(item, "is_reduction");
            // The drop badge appears only when is_reduction is true, and its text is set only
            // then.
            holder.llPriceDown.setVisibility(isReduction ? View.VISIBLE : View.GONE);
            if (isReduction) {
                holder.tvDownPrice.setText(MapUtil.getString(item, "interval_price"));
            }

            holder.tvNumberReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = MapUtil.getInt(item, "c_number") - 1;
                    // The count never drops below 1; e.g. 1 gives 0, then max gives 1. Rows are
                    // removed only by the swipe delete.
                    number = Math.max(number, 1);
                    item.put("c_number", number);
                    // Removing and re-adding the same map at the same index keeps the list order;
                    // the new count is already written into the map.
                    cartList.remove(position);
                    cartList.add(position, item);
                    adapter.notifyItemChanged(position);

                    // Saving the count under pd_id, g_code and user id lets the next handleList
                    // show this count instead of the server's.
                    CartNumUtil.CartNum cartNum = new CartNumUtil.CartNum(MapUtil.getInt(item, "pd_id"), MapUtil.getString(item, "g_code"), number, LocalDate.getUserID(getMContext()));
                    CartNumUtil.setCartNum(getMContext(), cartNum);
                    priceAll();
                }
            });

            holder.tvNumberAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count has no upper bound here.
                    int number = MapUtil.getInt(item, "c_number") + 1;
                    item.put("c_number", number);
                    cartList.remove(position);
                    cartList.add(position, item);
                    adapter.notifyItemChanged(position);

                    CartNumUtil.CartNum cartNum = new CartNumUtil.CartNum(MapUtil.getInt(item, "pd_id"), MapUtil.getString(item, "g_code"), number, LocalDate.getUserID(getMContext()));
                    CartNumUtil.setCartNum(getMContext(), cartNum);
                    priceAll();
                }
            });

            holder.imCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles this row, then counts selected rows: select-all turns on only when
                    // every row is selected; e.g. 3 of 3 turns it on, 2 of 3 turns it off.
                    Map<String, Object> row = cartList.get(position);
                    row.put("is_select", !MapUtil.getBoolean(row, "is_select"));
                    cartList.set(position, row);
                    int count = Stream.of(cartList).filter(item -> MapUtil.getBoolean(item, "is_select")).collect(Collectors.toList()).size();
                    selectAll = count == cartList.size();
                    GlideApp.with(getMContext()).load(selectAll ? R.drawable.check_yes : R.drawable.check_no).into(imCheckAll);
                    imCheckAll.setColorFilter(selectAll ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.textColor2));
                    // A full refresh redraws this row's check icon along with the rest.
                    adapter.notifyDataSetChanged();
                    priceAll();
                }
            });

            // The image and the name both open the goods detail screen for this row's pd_id.
            holder.imIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                    intent.putExtra("pd_id", MapUtil.getInt(item, "pd_id"));
                    startActivity(intent);
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                    intent.putExtra("pd_id", MapUtil.getInt(item, "pd_id"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cartList.size();
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor, so they are usable as soon
         * as the holder exists.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.im_check)
            ImageView imCheck;
            @BindView(R.id.im_icon)
            ImageView imIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_down_price)
            TextView tvDownPrice;
            @BindView(R.id.ll_price_down)
            LinearLayout llPriceDown;
            @BindView(R.id.tv_number_reduce)
            TextView tvNumberReduce;
            @BindView(R.id.tv_number_add)
            TextView tvNumberAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Sums price times c_number over selected rows still on sale and shows it rounded to two decimals; e.g. 19.9
     * x 3 = 59.7.
     */
    public void priceAll() {
        double allPrice = 0;


        // Off-sale rows are left out of the total even when selected.
        List<Map<String, Object>> list = Stream.of(cartList).filter(item -> MapUtil.getBoolean(item, "is_select") && !MapUtil.getBoolean(item, "is_down")).collect(Collectors.toList());
        for (Map<String, Object> item : list) {
            double money = MapUtil.getFloat(item, "price") * MapUtil.getInt(item, "c_number");
            allPrice += money;
        }
        // Multiplying by 100, rounding and dividing by 100.0 keeps two decimals; e.g. 10.005 gives
        // round(1000.5) = 1001, then 10.01, and a whole total such as 60 prints as "60.0".
        tvAllPrice.setText((Math.round(allPrice * 100) / 100.0) + "");
    }

    /**
     * A single handler serves the select-all box, the login link and the checkout button, chosen
     * by view id.
     */
    @OnClick({R.id.im_check_all, R.id.tv_login, R.id.tv_to_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_check_all:
                selectAll = !selectAll;
                LogInfo("this.selectAll" + selectAll);
                GlideApp.with(getMContext()).load(selectAll ? R.drawable.check_yes : R.drawable.check_no).into(imCheckAll);
                imCheckAll.setColorFilter(selectAll ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.textColor2));
                // The new select-all state is written into every row map in place; the stream then
                // collects the same maps into a new list.
                cartList = Stream.of(cartList).map(item -> {
                    item.put("is_select", selectAll);
                    return item;
                }).collect(Collectors.toList());
                adapter.notifyDataSetChanged();
                priceAll();
                break;

            case R.id.tv_to_buy:
                // Builds one order entry per selected on-sale row with its single price, count,
                // line total and variant JSON; e.g. price 9.5 times 2 gives an oi_price of 19.0.
                List<Map<String, Object>> order = new ArrayList<>();
                List<Map<String, Object>> list = Stream.of(cartList).filter(item -> MapUtil.getBoolean(item, "is_select") && !MapUtil.getBoolean(item, "is_down")).collect(Collectors.toList());
                // Checkout requires at least one selected row that is still on sale.
                if (list == null || list.size() == 0) {
                    MyToast.show(getMContext(), "您还没有选择商品");
                    return;
                }
                for (Map<String, Object> item : list) {

                    Map<String, Object> goods = new HashMap<>();

                    float money = MapUtil.getFloat(item, "price");
                    int num = MapUtil.getInt(item, "c_number");

                    goods.put("g_code", MapUtil.getString(item, "g_code"));
                    goods.put("pd_name", MapUtil.getString(item, "pd_name"));
                    goods.put("oi_single_price", MapUtil.getFloat(item, "price"));
                    goods.put("oi_number", MapUtil.getInt(item, "c_number"));
                    goods.put("oi_price", num * money);
                    goods.put("pd_photo", MapUtil.getString(item, "pd_photo"));
                    goods.put("pd_code", MapUtil.getString(item, "pd_code"));
                    goods.put("pt_id", MapUtil.getString(item, "pt_id"));

                    String pd_property_set = MapUtil.getString(item, "pd_property_set");
                    int use_spec = MapUtil.getInt(item, "pd_use_spec");
                    if (use_spec == 1) {

                        // For spec products the variants are parsed again and narrowed to those
                        // whose gcode equals the row's g_code, and the first match becomes
                        // pd_json.
                        List<Map<String, Object>> specs = new Gson().fromJson(pd_property_set, GsonTool.LIST_TYPE);
                        if (specs != null) {
                            specs = Stream.of(specs).filter(sp -> MapUtil.getString(sp, "gcode").equals(MapUtil.getString(item, "g_code"))).collect(Collectors.toList());
                        }
                        Map<String, Object> pd_json = specs.get(0);
                        goods.put("pd_json", new Gson().toJson(pd_json));
                    } else {
                        goods.put("pd_json", pd_property_set);
                    }
                    goods.put("selectSpecName", MapUtil.getString(item, "show_spec"));
                    order.add(goods);
                }
                // The whole order is passed to ActivitySureOrder as a single JSON string in the
                // "goods" extra.
                String goodsJson = new Gson().toJson(order);
                Intent intent = new Intent(getMContext(), ActivitySureOrder.class);
                intent.putExtra("goods", goodsJson);
                startActivity(intent);
                break;

            case R.id.tv_login:
                // After login, returning here triggers onResume, which checks the login state
                // again and reloads.
                startActivity(new Intent(getMContext(), ActivityLogin.class));
                break;


            default:

        }
    }
}
