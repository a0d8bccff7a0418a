/*
 * Shows the signed-in member's past coupons in a list, with two tabs: used and expired. init
 * creates an empty list and adapter, loads the first page and wires pull-to-refresh to reload. A
 * tab click sets the shared field type, restyles the tabs and reloads. The request command comes
 * from type. A successful response replaces list and passes it to the adapter, together with the
 * type captured when the request was sent. CouponAdapter parses each row's ticket_json and fills
 * the name badges, expiry date, rule text, amount and a used or expired stamp.
 */
package com.mivevel.android_mall.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.net.URLs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.view.TextDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description : 历史优惠券
 */
public class ActivityCouponHistory extends BaseActivity {

    /**
     * These view fields are assigned by ActivityCouponHistory_ViewBinding from the content view.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.lv)
    ListView lv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Indicator bars for tv1 and tv2; changeType hides both, then shows only the one for the
     * chosen tab.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    /**
     * Reassigned to a new list on each successful response, so the adapter, which keeps its own
     * reference, must be handed the new one through setList.
     */
    List<Map<String, Object>> list;
    CouponAdapter adapter;


    /**
     * Selects the history tab: 1 loads used coupons, any other value loads expired ones. The
     * adapter keeps the value that loaded its rows to pick the stamp image drawn on each row.
     */
    int type = 1;

    //1 已使用
    //2 已过期

    @Override
    public void init(Bundle savedInstanceState) {
        ////////////////变量
        list = new ArrayList<Map<String, Object>>();
        // The adapter starts on this same empty list, so the ListView shows no rows until the
        // first response arrives.
        adapter = new CouponAdapter(list, getMContext());
        lv.setAdapter(adapter);

        //////////////////加载数据
        getHistoryCouponList();


        ////////////////下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull spinner is closed at once; the reload that follows shows its own state
                // through loadStart, and onComplete finishes the refresh again.
                refreshLayout.finishRefresh();
                getHistoryCouponList();
            }
        });
    }


    /**
     * The generated binding routes clicks on these three views here through debouncing listeners.
     */
    @OnClick({R.id.iv_back, R.id.tv_1, R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_1:
                // The field must be set before changeType, because changeType's parameter only
                // chooses the highlighted tab, while the reload inside it reads this field.
                type = 1;
                changeType(1);
                break;
            case R.id.tv_2:
                type = 2;
                changeType(2);
                break;
        }
    }


    //切换分类视图
    void changeType(int type) {
        // Resets both tabs to black, non-bold text with hidden indicators, so only the selected
        // tab ends up highlighted.
        tv1.setTextColor(getResources().getColor(R.color.black));
        tv2.setTextColor(getResources().getColor(R.color.black));
        tv1.getPaint().setFakeBoldText(false);
        tv2.getPaint().setFakeBoldText(false);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        // Starts as a detached view so tv is never null; if type is neither 1 nor 2, the highlight
        // lands on this unused view and neither tab looks selected.
        TextView tv = new TextView(getMContext());
        if (type == 1) {
            tv = tv1;
            view1.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            tv = tv2;
            view2.setVisibility(View.VISIBLE);
        }
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv.getPaint().setFakeBoldText(true);
        getHistoryCouponList();
    }


    //////////////////////////////////////////////////////////////////////数据加载

    /**
     * @param : []
     * @return : void
     * @description 得到历史优惠券列表
     */
    void getHistoryCouponList() {
        // With no network, nothing is requested and the rows already shown stay as they are.
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<String, String>();

        // type 1 sends coupon_mylist2; every other value sends coupon_mylist3.
        if (type == 1) {
            map.put("cmd", "coupon_mylist2");
        } else {
            map.put("cmd", "coupon_mylist3");
        }

        map.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        map.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        // Snapshot of the tab at send time. If the user switches from tab 1 to tab 2 before this
        // reply arrives, the reply still stamps its rows as tab 1.
        int loadType = type;


        PostUtil.doAESPostWithMapBack(URLs.COUPON, map, new PostUtil.Callback<Map<String, Object>>() {

            @Override
            public void onError(Exception e) {
                // Failures are only logged; list and the adapter keep their previous rows.
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // Any flag other than 1 leaves the current rows unchanged; only flag 1 replaces
                // them with data.list.
                if (MapUtil.getInt(map, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(map, "data");
                    list = MapUtil.getList(data, "list");
                    // The adapter's type is set before setList, so the redraw triggered there
                    // already picks the stamp that matches these rows.
                    adapter.type = loadType;
                    setList();
                }
            }

            @Override
            public void onComplete() {
                // Closes both the refresh spinner and the loading state opened by loadStart.
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });


    }

    /**
     * @param : []
     * @return : void
     * @description 设置数据
     */
    void setList() {
        // The adapter keeps its own reference, so it must receive the newly assigned list before
        // notifyDataSetChanged makes the ListView call getCount and getView again.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_coupon_history;
    }


    /**
     * Turns each row map into a coupon card; getCount follows the current list, and getView reuses
     * inflated rows through a Holder stored in the view tag.
     */
    public class CouponAdapter extends BaseAdapter {

        List<Map<String, Object>> list;
        Context mContext;
        // The tab whose request loaded list; it picks the stamp even after the tab changes.
        int type = 1;

        public CouponAdapter(List<Map<String, Object>> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }

        public void setList(List<Map<String, Object>> list) {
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
            // A Holder is created only when a row is inflated. Recycled rows get their Holder back
            // from the tag, so every field set below must be set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_history, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> data = list.get(position);

            String g_code = MapUtil.getString(data, "g_code");
            String g_lost_time = MapUtil.getString(data, "g_lost_time");
            String g_time = MapUtil.getString(data, "g_time");
            String ticket_json = MapUtil.getString(data, "ticket_json");
            // ticket_json is a JSON string nested in the row; it is parsed into a map again on
            // every getView call.
            Map<String, Object> ticket = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);

            String s_code = MapUtil.getString(ticket, "s_code");
            String c_name = MapUtil.getString(ticket, "c_name");
            int c_type = MapUtil.getInt(ticket, "c_type");
            float c_price = MapUtil.getFloat(ticket, "c_price");
            float c_discount = MapUtil.getFloat(ticket, "c_discount");
            float c_require = MapUtil.getFloat(ticket, "c_require");
            String c_pd_type = MapUtil.getString(ticket, "c_pd_type");
            String c_products = MapUtil.getString(ticket, "c_products");

            // The first badge reads as a merchant coupon, unless StringUtil.ifNullOrZero holds for
            // s_code, in which case it reads as a self-operated coupon.
            String c_shop_name = "商家券";
            if (StringUtil.ifNullOrZero(s_code)) {
                c_shop_name = "自营券";
            }


            // c_type 1 to 4 pick the second badge label; any other value leaves it empty, so
            // setNameText gives that badge zero width.
            String c_types = "";
            if (c_type == 1) {
                c_types = "满减";
            }
            if (c_type == 2) {
                c_types = "立减";
            }
            if (c_type == 3) {
                c_types = "折扣";
            }
            if (c_type == 4) {
                c_types = "优惠码";
            }

            setNameText(c_shop_name, c_types, holder.tvName, c_name);


            // Reformats g_lost_time from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd and appends the word
            // for "expires".
            holder.tvTime.setText(DateUtils.StringToString(g_lost_time, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "到期");
            String info = "";
            // If neither field is set, the rule reads all categories. If both are set, the
            // specific-products rule wins over the specific-category rule.
            if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                info += "使用规则:全品类可用";
            } else {
                if (!StringUtil.ifNullOrZero(c_products)) {
                    info += "使用规则:仅限指定商品可用";
                } else
                if (!StringUtil.ifNullOrZero(c_pd_type)) {
                    info += "使用规则:仅限指定品类可用";
                }
            }
            info = info + "\n优惠券号:" + g_code;
            info += "\n领券时间:" + g_time;

            holder.tvInfo.setText(info);


            // The listener is replaced on every bind, so on a recycled row the toggle always shows
            // or hides this row's own tvInfo.
            TextView infoView = holder.tvInfo;
            holder.tvExplanation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (infoView.getVisibility() == View.GONE) {
                        infoView.setVisibility(View.VISIBLE);
                    } else {
                        infoView.setVisibility(View.GONE);
                    }
                }
            });

            // Type 4 (code coupons) sets neither text, so both labels are cleared first rather
            // than keep whatever the recycled row showed before.
            holder.tvCouponFullMoney.setVisibility(View.VISIBLE);
            holder.tvCouponMoney.setText("");
            holder.tvCouponFullMoney.setText("");
            // Prices are float concatenations, so a price of 10 shows as "10.0". A discount is
            // rounded to one decimal: 8.56 gives 85.6, rounds to 86 and shows as 8.6 plus the
            // discount word. A c_require of 0 on a discount coupon shows the any-amount text.
            if (c_type == 1) {
                holder.tvCouponMoney.setText(c_price + "");
                holder.tvCouponFullMoney.setText("满" + c_require + "可用");
            } else if (c_type == 2) {
                holder.tvCouponMoney.setText(c_price + "");
                holder.tvCouponFullMoney.setText("满任意金额可用");
            } else if (c_type == 3) {
                holder.tvCouponMoney.setText(Math.round(c_discount * 10) / 10.0 + "折");
                if (c_require != 0) {
                    holder.tvCouponFullMoney.setText("满" + c_require + "可用");
                } else {
                    holder.tvCouponFullMoney.setText("满任意金额可用");
                }
            }


            // Inside the adapter, type means the adapter's own field set in onResponse, not the
            // activity's tab field.
            if (type == 1) {
                holder.imTag.setImageResource(R.drawable.coupon_used);
            }

            if (type == 2) {
                holder.imTag.setImageResource(R.drawable.coupon_out_date);
            }
            return convertView;
        }

        /**
         * Draws two rounded grey badges in front of the title, sized from tvName. Badge width is
         * text length × text size × 1.1, so 3 characters at 40 px give 132 px. Badge height equals
         * the line height, and the badge font is 0.6 of that height.
         */
        void setNameText(String c_shop_name, String c_types, TextView tvName, String title) {
            int height = tvName.getLineHeight();
            int font = (int) tvName.getTextSize();

            Drawable drawable = TextDrawable.builder().beginConfig()
                    .width((int) (c_shop_name.length() * font * 1.1))
                    .height(height)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (height * 0.6))
                    .endConfig()
                    .buildRoundRect(c_shop_name, Color.parseColor("#999999"), DensityUtils.dp2px(mContext, 2));

            // An ImageSpan draws its drawable at the drawable's bounds, so the bounds must be set
            // before the span is built.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            //c_types
            Drawable drawable2 = TextDrawable.builder().beginConfig()
                    .width((int) (c_types.length() * font * 1.1))
                    .height(height)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (height * 0.6))
                    .endConfig()
                    .buildRoundRect(c_types, Color.parseColor("#999999"), DensityUtils.dp2px(mContext, 2));

            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                    drawable2.getMinimumHeight());


            // 前面的空格为占位符，第0位和第2位替换为标签图片
            SpannableString spannableString = new SpannableString("    " + title);
            // The title starts at index 4; the spaces at indexes 1 and 3 stay as gaps after each
            // badge.
            if (drawable != null) {
                spannableString.setSpan(new ImageSpan(drawable),
                        0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan("",
                        0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (drawable2 != null) {
                spannableString.setSpan(new ImageSpan(drawable2),
                        2, 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan("",
                        2, 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvName.setText(spannableString);
        }


        /**
         * The fields below are filled by ActivityCouponHistory$CouponAdapter$Holder_ViewBinding
         * when ButterKnife.bind runs in the constructor.
         */
        class Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_explanation)
            TextView tvExplanation;
            @BindView(R.id.tv_info)
            TextView tvInfo;
            @BindView(R.id.tv_coupon_money)
            TextView tvCouponMoney;
            @BindView(R.id.tv_coupon_full_money)
            TextView tvCouponFullMoney;
            @BindView(R.id.tv_btn)
            TextView tvBtn;
            @BindView(R.id.ll_coupon_bg)
            LinearLayout llCouponBg;
            @BindView(R.id.im_tag)
            ImageView imTag;

            Holder(View view) {
                // The Unbinder that bind returns is discarded, so these fields stay assigned for
                // as long as the holder lives.
                ButterKnife.bind(this, view);
            }
        }
    }
}
