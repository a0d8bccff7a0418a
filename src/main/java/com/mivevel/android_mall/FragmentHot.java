/*
 * Shows a pull-to-refresh, paged list of hot goods under a fixed header, and opens a goods detail
 * screen when a row is tapped. initView builds the list, hooks refresh and load-more to
 * getHotGoodsList, and fires the first load. Each request sends the shared page field, and its
 * response either replaces goodsList (page 1) or appends to it. handleList turns each raw record
 * into display keys (picture, name, price, unit, a simulated sold share and a label list), which
 * GoodsListAdapter reads back when drawing rows. The listeners change page before a request, and a
 * failed later page steps it back.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mivevel.android_mall.base.BaseFragment;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.SaleProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHot extends BaseFragment {

    GoodsListAdapter                       adapter;//商品列表适配器
    List<Map<String, Object>>              goodsList;//商品列表
    int page = 1;//当前页数
    static int PAGE_SIZE = 20;//每页数量

    @BindView(R.id.nsv)
    ListView nsv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        adapter = new GoodsListAdapter();
        goodsList = new ArrayList<>();

        View head = getLayoutInflater().inflate(R.layout.view_hot_head, null);
        nsv.addHeaderView(head);
        nsv.setAdapter(adapter);
        nsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1)//表头
                    return;
                // The header sits at position 0, so rows are shifted by one: tapping position 3
                // opens goodsList index 2.
                Map<String, Object> goods = goodsList.get(position - 1);

                // The detail screen receives the product id under the extra key "pd_id".
                Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                intent.putExtra("pd_id", MapUtil.getInt(goods, "pd_id"));
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, so its response clears goodsList
                // before adding to it.
                page = 1;
                getHotGoodsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request, and a failed load steps it back, so the next
                // load-more asks for the failed page again.
                page++;
                getHotGoodsList();
            }
        });

        // First load on entering, with page still 1.
        getHotGoodsList();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initDataAgain() {

    }

    @Override
    protected int getLayoutResourceID() {
        return R.layout.fragment_hot;
    }

    /**
     * Requests the current page of hot goods and merges it into goodsList; with no network it
     * ends the refresh or load-more at once and gives a load-more's page back.
     */
    void getHotGoodsList() {
        if (!isNetWorkOk()) {
            // The page > 1 check keeps page at 1 or above when the failing load is a refresh or
            // the first load.
            if (page > 1)
                page--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore(false);
            return;
        }
        // loadStart is paired with loadStop in onComplete. The no-network branch returns before
        // this, so it never enters a loading state.
        loadStart();
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "product_list");
        params.put("hot_list", "1");
        // page goes out as a decimal string, e.g. page 3 sends "3".
        params.put("page", "" + page);
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                // This tests the page field as it stands when the response arrives. The clear
                // happens before the flag test, so a first-page response with a flag other than 1
                // still leaves the list empty.
                if (page == 1) {//重置表格
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (MapUtil.getInt(response, "flag") == 1) {//只是一个状态code
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    List<Map<String, Object>> showData = handleList(list);
                    goodsList.addAll(showData);
                    adapter.notifyDataSetChanged();
                    // allpage is the page count from the server. With allpage 4, page 4 or more
                    // ends load-more with no more data, while page 3 lets the user load again.
                    if (page >= MapUtil.getInt(data, "allpage"))//最后一页
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    else
                        refreshLayout.finishLoadMore();
                    LogInfo(list.toString());
                } else {//获取失败
                    // Only load-more is failed here, and its page given back; the refresh
                    // indicator is finished by onComplete.
                    if (page > 1)
                        page--;
                    refreshLayout.finishLoadMore(false);//加载失败
                }
            }

            @Override
            public void onError(Exception e) {
                // Gives back a page the same way as the failure branch. It finishes both
                // indicators as failed, whichever one was running.
                if (page > 1)
                    page--;
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                Log.e("ERR", e.toString());
            }

            @Override
            public void onComplete() {
                // Ends the refresh indicator as successful and clears the loading state that
                // loadStart began.
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });

    }

    /**
     * Adds display keys to each raw record in place and returns those same maps in a new list, so
     * goodsList holds the server maps themselves.
     */
    private List<Map<String, Object>> handleList(List<Map<String, Object>> list) {
        return Stream.of(list).map(good -> {
            //图片
            good.put("show_pic", "http://mall.example/" + MapUtil.getString(good, "pd_photo"));
            //名字
            good.put("show_name", MapUtil.getString(good, "pd_name"));
            //价格
            if (MapUtil.getInt(good, "pd_use_spec") == 1) //多规格
            {
                // Multi-spec goods (pd_use_spec 1) take the first property price and an empty
                // unit, and getView hides the unit text for them. Other goods use pd_price, with
                // sku_name as the unit.
                good.put("show_price", MapUtil.getString(good, "pd_property_price1"));
                good.put("show_sku", "");
            } else {//单规格
                good.put("show_price", MapUtil.getString(good, "pd_price"));
                good.put("show_sku", MapUtil.getString(good, "sku_name"));
            }
            //剩余
            double sim_sale_per = 64 + Math.random() * (Double.parseDouble(MapUtil.getString(good, "pd_seller")) % 31);
            // sim_stock is pd_seller divided by that share, times 100: pd_seller 100 with a share
            // of 67 gives about 149.25.
            double sim_stock = (Double.parseDouble(MapUtil.getString(good, "pd_seller")) / sim_sale_per) * 100;
            good.put("sim_stock", sim_stock);
            good.put("sim_sale_per", sim_sale_per);
            //标签
            List<String> labelList = Stream.of((MapUtil.getString(good, "pd_lable") + "," + MapUtil.getString(good, "pd_lable_custom")).split(","))
                    .filter(label -> !label.isEmpty())
                    .collect(Collectors.toList());
            good.put("labelList", labelList);
            return good;
        }).collect(Collectors.toList());
    }

    /**
     * Draws one row for each goodsList entry, reading only the display keys that handleList added.
     * getCount follows goodsList, so notifyDataSetChanged must be called after each change to it.
     */
    class GoodsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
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
            // Rows are recycled. A new row view is inflated and its Holder stored as the view tag
            // only when no old view is passed in; otherwise the stored Holder is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_hot_goods, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> good = goodsList.get(position);

            // The picture is center-cropped first, then given corners rounded by 30 pixels.
            GlideApp.with(getMContext())
                    .load(MapUtil.getString(good, "show_pic"))
                    .transform(new CenterCrop(), new RoundedCorners(30))
                    .into(holder.imGoodsIcon);
            holder.tvName.setText(MapUtil.getString(good, "show_name"));
            holder.tvDesc.setText(MapUtil.getString(good, "show_name"));
            holder.tvPrice.setText(MapUtil.getString(good, "show_price"));
            holder.spv.refreshDrawableState();
            holder.spv.setVisibility(View.GONE);
            // The bar's total is 100 and its current value is the share cut to an int, so 67.8
            // shows as 67. The caption uses pd_seller as the count.
            holder.spv.setTotalAndCurrentCount(100, (int) MapUtil.getDouble(good, "sim_sale_per"), "已抢" + MapUtil.getString(good, "pd_seller") + "件");
            holder.spv.setVisibility(View.VISIBLE);
            //单位
            if (MapUtil.getString(good, "show_sku").isEmpty())
                holder.tvUnit.setVisibility(View.GONE);
            else {
                // A non-empty show_sku is shown after a slash, e.g. "/box".
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText("/" + MapUtil.getString(good, "show_sku"));
            }

            //标签
            holder.fl.removeAllViews();
            // A recycled row still holds its last goods' tags, so fl is emptied just above. i
            // counts the labels, so colors cycle red, blue, green, purple and yellow, and the
            // sixth label (i 5) is red again.
            int i = 0;
            for (String label : MapUtil.getStringList(good, "labelList")) {
                LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.item_hot_goods_label, null);
                TextView tv = v.findViewById(R.id.tv_name);
                tv.setText(label);
                switch (i % 5) {
                    case 0:
                        tv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_red_line);
                        tv.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_blue_line);
                        tv.setTextColor(getResources().getColor(R.color.blue));
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_green_line);
                        tv.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 3:
                        tv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_purple_line);
                        tv.setTextColor(getResources().getColor(R.color.purple));
                        break;
                    case 4:
                        tv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_yellow_line);
                        tv.setTextColor(getResources().getColor(R.color.yellow));
                        break;
                }
                // Each tag keeps its own wrap-content size inside the flow layout.
                v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                holder.fl.addView(v);
                i++;
            }
            return convertView;
        }

        /**
         * Holds one row's views so getView looks them up only once per inflated row. ButterKnife
         * fills the fields by id, so they must stay non-private and match the ids in
         * item_hot_goods.
         */
        class Holder {
            @BindView(R.id.im_goods_icon)
            ImageView imGoodsIcon;
            @BindView(R.id.tv_name)
            TextView  tvName;
            @BindView(R.id.tv_desc)
            TextView  tvDesc;
            @BindView(R.id.spv)
            SaleProgressView spv;
            @BindView(R.id.tv_price)
            TextView  tvPrice;
            @BindView(R.id.tv_unit)
            TextView  tvUnit;
            @BindView(R.id.ll_item)
            LinearLayout llItem;
            @BindView(R.id.fl)
            FlowLayout fl;

            Holder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }
}
