/*
 * Shows a flash-sale screen: it loads the day's time slots once, builds a horizontal tab strip
 * from them, picks the slot that is running now and pages that slot's goods into a list. Control
 * runs init → getSpikeTime → setTop → getSpikeGoodsList. Tab clicks, pull-to-refresh and load-more
 * then reset or advance page and call getSpikeGoodsList again. The requests and the adapter share
 * page, ps_id, spike_state, requestNo and spikeList. spike_state is the selected slot's state and
 * styles every row's buy button alike. spikeList and the adapter exist only after the first page-1
 * answer arrives.
 */
package com.mivevel.android_mall.marketing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.elvishew.xlog.XLog;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.SaleProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.utils.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀
 */
public class ActivitySpike extends BaseActivity {

    /**
     * These view fields are filled by ActivitySpike_ViewBinding.
     */
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_spike;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The slot request is asynchronous, so the listeners below are attached before any goods
        // load.
        getSpikeTime();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner is closed after 500 ms whether or not the request has answered;
            // onComplete closes it again.
            new Handler().postDelayed(refreshLayout::finishRefresh, 500);
            page = 1;
            getSpikeGoodsList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            new Handler().postDelayed(refreshLayout::finishLoadMore, 500);
            // The page is advanced before the request is sent; getSpikeGoodsList gives it back if
            // the request fails.
            page++;
            getSpikeGoodsList();
        });
    }

    /**
     * Builds one tab per time slot and selects the last slot whose state is 1, or index 0 when
     * none is. An empty list leaves no tabs and loads no goods.
     */
    void setTop(List<Map<String, Object>> slotList) {
        // Clears tabs left by an earlier call.
        llTop.removeAllViews();
        // Example: slot states [-1, 1, -2] end with lastposition = 1. With [1, 1], it is 1, the
        // later of the two.
        int lastposition = 0;
        for (int i = 0; i < slotList.size(); i++) {
            View tabView = getLayoutInflater().inflate(R.layout.view_spike_time, null);
            TextView tv_time = tabView.findViewById(R.id.tv_time);
            TextView tv_state_in = tabView.findViewById(R.id.tv_state_in);
            TextView tv_state_out = tabView.findViewById(R.id.tv_state_out);
            View view_select = tabView.findViewById(R.id.view_select);
            Map<String, Object> map = slotList.get(i);
            String time = MapUtil.getString(map, "time");
            int state = MapUtil.getInt(map, "state");

            // Defaults are reset first, so a state other than -2, -1 or 1 shows only the black
            // time.
            tv_state_in.setVisibility(View.GONE);
            tv_state_out.setVisibility(View.GONE);
            view_select.setVisibility(View.INVISIBLE);
            tv_time.setTextColor(Color.BLACK);
            switch (state) {
                case -2:
                    tv_state_out.setText("即将开始");
                    tv_state_out.setVisibility(View.VISIBLE);
                    break;
                case -1:
                    tv_state_out.setText("已结束");
                    tv_state_out.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    lastposition = i;
                    tv_state_in.setVisibility(View.VISIBLE);
                    view_select.setVisibility(View.VISIBLE);
                    tv_time.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
                    break;
            }
            tv_time.setText(time);
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            tabView.setOnClickListener(v -> {
                // Only the underline moves on a click; the state labels and time colours stay as
                // first drawn.
                for (int j = 0; j < llTop.getChildCount(); j++) {
                    View childView = llTop.getChildAt(j);
                    View view_select1 = childView.findViewById(R.id.view_select);
                    view_select1.setVisibility(View.INVISIBLE);
                }
                v.findViewById(R.id.view_select).setVisibility(View.VISIBLE);
                // Copying the state lets the adapter style its buttons for the clicked slot.
                ps_id = MapUtil.getInt(slotList.get(finalI), "ps_id");
                spike_state = MapUtil.getInt(slotList.get(finalI), "state");
                page = 1;
                getSpikeGoodsList();
            });
            llTop.addView(tabView);
        }

        // scroll so the current time slot sits near the middle of the screen
        int scrolllength = lastposition * DensityUtils.dp2px(getMContext(), 80) - MyWindowUtil.getWidth(getMContext()) / 2;
        // Delayed so the newly added tabs have been laid out before scrolling.
        new Handler().postDelayed(() -> hsv.scrollTo(scrolllength, 0), 500);

        // An empty slot list still scrolls (to 0) but loads no goods.
        if (slotList.isEmpty()) {
            return;
        }
        ps_id = MapUtil.getInt(slotList.get(lastposition), "ps_id");
        spike_state = MapUtil.getInt(slotList.get(lastposition), "state");
        getSpikeGoodsList();
    }

    void getSpikeTime() {
        // Without a network nothing is requested, so no tabs appear until the screen is opened
        // again.
        if (!isNetWorkOk()) {
            return;
        }
        // Paired with loadStop in onComplete.
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "product_season_list");
        PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {

            @Override
            public void onResponse(Map<String, Object> mapResponse) {
                // Only flag 1 is handled; any other value leaves the tabs empty without a message.
                int flag = MapUtil.getInt(mapResponse, "flag");
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(mapResponse, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    // Each slot map is changed in place, gaining "time" and "state". Example:
                    // ps_time1 "10:00:00" becomes time "10:00", and state comes from where the
                    // current time falls between ps_time1 and ps_time2.
                    List<Map<String, Object>> slotList = Stream.of(list)
                            .map(value -> {
                                String ps_name = MapUtil.getString(value, "ps_name");
                                String ps_time1 = MapUtil.getString(value, "ps_time1");
                                String ps_time2 = MapUtil.getString(value, "ps_time2");
                                String time = DateUtils.StringToString(ps_time1, "HH:mm:ss", "HH:mm");
                                int state = DateUtils.getTimeInTimeState(ps_time1, ps_time2, "HH:mm:ss");
                                value.put("time", time);
                                value.put("state", state);
                                return value;
                            })
                            .collect(Collectors.toList())
                            ;
                    setTop(slotList);
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                // A failure is only logged; no tabs are built.
                Log.e("ERR", e.toString());
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 1-based page of the selected slot. Refresh and tab clicks reset it, and load-more adds 1.
     */
    int page = 1;
    /** Counts goods requests; only the answer to the latest one is used. */
    int requestNo = 0;
    /**
     * Stays 0 until setTop or a tab click picks a slot.
     */
    int ps_id = 0;
    int spike_state = 0;
    /**
     * Null until a page-1 answer arrives; later pages append to it, so the list returned for page
     * 1 must accept addAll.
     */
    List<Map<String, Object>> spikeList;

    /**
     * Page 1 replaces the list and adapter, while later pages append to spikeList. An answer to an
     * earlier slot or page that lands after this request is sent is dropped, and a load-more that
     * fails gives its page back.
     */
    void getSpikeGoodsList() {
        // The counter goes up before the network check, so even a skipped call makes any pending
        // answer stale. Example: tab A sends no 4 and tab B sends no 5. A's answer then arrives
        // with 4 != 5 and is dropped.
        int no = ++requestNo;
        if (!isNetWorkOk()) {
            // No request is sent, so a load-more gives back the page it added.
            if (page > 1) {
                page--;
            }
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "product_list");
        map.put("pd_activity_type", "2");
        map.put("ps_id", "" + ps_id);
        map.put("page", "" + page);

        PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> mapResponse) {
                XLog.e(mapResponse);
                // A stale answer returns before touching page, list or refresh state.
                if (no != requestNo) {
                    return;
                }
                int flag = MapUtil.getInt(mapResponse, "flag");
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(mapResponse, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    if (page == 1) {
                        // A new adapter for page 1 makes the ListView start over from the top of
                        // the new list.
                        spikeList = list;
                        spikeGoodsAdapter = new SpikeGoodsAdapter();
                        lv.setAdapter(spikeGoodsAdapter);
                    } else {
                        spikeList.addAll(list);
                        spikeGoodsAdapter.notifyDataSetChanged();
                    }
                    // Example: page 2 with allpage 3 keeps load-more on; page 3 with allpage 3
                    // turns it off.
                    int allpage = MapUtil.getInt(data, "allpage");
                    // Stops load-more once the returned page reaches allpage. A missing allpage
                    // reads as 0 and also stops it. A page before allpage turns it on again.
                    if (page >= allpage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false).finishLoadMore();
                    }
                    LogInfo(list.toString());
                } else {
                    // The server refused the page, so a load-more gives it back. Page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                // Only the latest request gives its page back; a stale one's page has already been
                // changed by the newer call.
                if (no == requestNo && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                Log.e("ERR", e.toString());
            }
        });
    }

    SpikeGoodsAdapter spikeGoodsAdapter;

    class SpikeGoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to read spikeList here because the adapter is created only after it is
            // assigned.
            return spikeList.size();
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
            // Recycled rows keep their Holder in the tag, so lookups run once per inflated row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_spike, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> map = spikeList.get(position);
            // The stored photo path is appended to the shop's base address.
            GlideApp.with(getMContext())
                    .load("http://shop.example/" + MapUtil.getString(map, "pd_photo"))
                    .placeholder(R.drawable.no_pic)
                    .into(holder.imIcon);
            holder.tvName.setText(MapUtil.getString(map, "pd_name"));
            holder.tvDes.setText(MapUtil.getString(map, "pd_describe"));
            float pd_price = MapUtil.getFloat(map, "pd_price");
            float pd_original_price = MapUtil.getFloat(map, "pd_original_price");
            float pd_property_price1 = MapUtil.getFloat(map, "pd_property_price1");
            float pd_property_price2 = MapUtil.getFloat(map, "pd_property_price2");

            // Items with specs show a price range and no original price. Example: 9.9 and 19.9
            // show "9.9~19.9".
            if (MapUtil.getInt(map, "pd_use_spec") == 1) {
                holder.tvPrice.setText(pd_property_price1 + "~" + pd_property_price2);
                // Cleared because a recycled row may still show an earlier item's original price.
                holder.tvPriceOut.setText("");
            } else {
                holder.tvPrice.setText("" + pd_price);
                holder.tvPriceOut.setText(getString(R.string.rmb) + pd_original_price);
                holder.tvPriceOut.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Set on every bind so a recycled row's progress is reset; the -2 branch below
            // overrides it to 0.
            holder.spv.setTotalAndCurrentCount(100, 30, "");
            // The button follows the selected slot, not the item, so every row looks alike. Other
            // state values keep the recycled row's previous look.
            if (spike_state == -1) {
                holder.llToBuy.setBackground(ContextCompat.getDrawable(getMContext(), R.drawable.bg_dark_radius5));
                holder.tvBuyInfo.setText("已结束");
            } else if (spike_state == 1) {
                holder.llToBuy.setBackground(ContextCompat.getDrawable(getMContext(), R.drawable.bg_main_radius5));
                holder.tvBuyInfo.setText("去抢购");
            } else if (spike_state == -2) {
                holder.llToBuy.setBackground(ContextCompat.getDrawable(getMContext(), R.drawable.bg_dark_radius5));
                holder.tvBuyInfo.setText("即将开始");
                holder.spv.setTotalAndCurrentCount(100, 0, "");
            }
            // The listener is replaced on each bind, so the captured map is always this row's
            // item.
            convertView.setOnClickListener(view -> {
                startActivity(new Intent(getMContext(), ActivityGoodsInfo.class)
                        .putExtra("pd_id", MapUtil.getInt(map, "pd_id")));
            });
            return convertView;
        }


        /**
         * Filled by ButterKnife.bind through ActivitySpike$SpikeGoodsAdapter$Holder_ViewBinding;
         * the row layout must contain all eight ids.
         */
        class Holder {
            @BindView(R.id.im_icon)
            ImageView imIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_des)
            TextView tvDes;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_price_out)
            TextView tvPriceOut;
            @BindView(R.id.tv_buy_info)
            TextView tvBuyInfo;
            @BindView(R.id.spv)
            SaleProgressView spv;
            @BindView(R.id.ll_to_buy)
            LinearLayout llToBuy;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
