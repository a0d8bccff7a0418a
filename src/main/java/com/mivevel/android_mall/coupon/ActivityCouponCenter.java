/*
 * Runs the coupon center screen. On start, and on each pull-to-refresh, it posts a coupon_list
 * request, keeps the coupons whose member-group list admits the signed-in user, and gives them to
 * a new CouponAdapter on the list view. CouponAdapter.getView draws each row from one coupon map,
 * and the row's button calls getCoupon. getCoupon posts coupon_grab and, on success, reloads the
 * whole list, so claim counts and button states always come fresh from the server. Both requests
 * take the member code and id from LocalDate and end by stopping the refresh animation and the
 * loading state.
 */
package com.mivevel.android_mall.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.SaleProgressView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.view.TextDrawable;
import com.normevia.tool.weigit.MyToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCouponCenter extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_types)
    LinearLayout llTypes;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Loads the list once right away; the listener set below reloads it on each pull.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        getCouponList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull gesture's animation is closed here at once, and each request also
                // closes it again in onComplete.
                refreshlayout.finishRefresh();
                getCouponList();
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Returns without a request or loading state when isNetWorkOk reports no network, so the list
     * keeps its old rows.
     */
    void getCouponList() {
        if (!isNetWorkOk()) {
            return;
        }
        // Started here and stopped in the callback's onComplete, so every path that starts loading
        // must reach that callback.
        loadStart();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("cmd", "coupon_list");
        mapParams.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        mapParams.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        PostUtil.doAESPostWithMapBack("http://api.shop.example/api/coupon.php", mapParams, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> mapObject) {
                // Only a flag of 1 changes the list; any other reply leaves the adapter as it was.
                if (MapUtil.getInt(mapObject, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(mapObject, "data");
                    List<Map<String, Object>> listmap = MapUtil.getList(data, "list");
                    // Keeps a coupon when c_mem_group is null or empty, or when the user has no
                    // mem_group_code, or when the comma-split list contains that code exactly. For
                    // example, "A,B" with user code "B" is kept, while with user code "C" it is
                    // dropped.
                    List<Map<String, Object>> couponList = Stream.of(listmap).filter(coupon -> {
                        String types = MapUtil.getString(coupon, "c_mem_group");
                        if (types == null || types.length() == 0) {
                            return true;
                        } else {
                            String[] typeString = types.split(",");
                            Map<String, Object> userInfoMap = LocalDate.getUserInfo(getMContext());
                            List<String> typeList = Arrays.asList(typeString);
                            String code = MapUtil.getString(userInfoMap, "mem_group_code");
                            if (TextUtils.isEmpty(code)) {
                                return true;
                            } else {
                                return typeList.contains(code);
                            }
                        }
                    }).collect(Collectors.toList());
                    // A fresh adapter each time replaces every row, which also drops rows from the
                    // previous load.
                    lv.setAdapter(new CouponAdapter(couponList, getMContext()));
                }
            }
        });
    }

    /**
     * ccode identifies the coupon, and term is the expiry string that getView computed for it,
     * sent as g_lost_time.
     */
    void getCoupon(String ccode, String term) {
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("cmd", "coupon_grab");
        mapParams.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        mapParams.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        mapParams.put("c_code", ccode);
        mapParams.put("g_lost_time", term);
        PostUtil.doAESPostWithMapBack("http://api.shop.example/api/coupon.php", mapParams, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> mapObject) {
                if (MapUtil.getInt(mapObject, "flag") == 1) {
                    MyToast.show(getMContext(), "领取成功");
                    // Reloads rather than patching the row, because claim counts and have_grab
                    // only come from the list reply.
                    getCouponList();
                }
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_coupon_center;
    }

    /**
     * Draws one row per coupon map. Every row is read straight from the list by position, so
     * getCount is the only size the ListView sees.
     */
    public class CouponAdapter extends BaseAdapter {
        List<Map<String, Object>> list;
        Context mContext;

        public CouponAdapter(List<Map<String, Object>> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Row views are recycled through the view tag. Because of that, every visibility and text
         * that a branch below may change is first reset, or else a reused row would keep the
         * previous coupon's state.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_get, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Map<String, Object> itemMap = list.get(i);
            final String scode = MapUtil.getString(itemMap, "s_code");
            final String ccode = MapUtil.getString(itemMap, "c_code");
            String cname = MapUtil.getString(itemMap, "c_name");
            String title = MapUtil.getString(itemMap, "c_title");
            final int c_type = MapUtil.getInt(itemMap, "c_type");
            final int c_number = MapUtil.getInt(itemMap, "c_number");
            final int count_grab = MapUtil.getInt(itemMap, "count_grab");
            final int term_type = MapUtil.getInt(itemMap, "c_term_type");
            final String term1 = MapUtil.getString(itemMap, "c_term1");
            final int term2 = MapUtil.getInt(itemMap, "c_term2");
            final float c_price = MapUtil.getFloat(itemMap, "c_price");
            final float c_discount = MapUtil.getFloat(itemMap, "c_discount");
            final float c_require = MapUtil.getFloat(itemMap, "c_require");
            String time1 = MapUtil.getString(itemMap, "c_time1");
            String time2 = MapUtil.getString(itemMap, "c_time2");
            final int c_limit = MapUtil.getInt(itemMap, "c_limit");
            final int have_grab = MapUtil.getInt(itemMap, "have_grab");

            // An empty or zero s_code picks the first label and any other value picks the second.
            // c_type 1 to 4 choose a type label, and other values give an empty label.
            String name = StringUtil.ifNullOrZero(scode) ? "自营券" : "商家券";
            String type = c_type == 4 ? "优惠码" : c_type == 3 ? "折扣" : c_type == 2 ? "立减" :
                    c_type == 1 ? "满减" : "";
            setNameText(name, type, holder.tvName, cname);
            // Both dates are reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd" and joined
            // with a dash.
            holder.tvTime.setText(DateUtils.StringToString(time1, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") +
                    "-" + DateUtils.StringToString(time2, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
            holder.tvExplanation.setText(title);
            // The colour filter tints the background drawable. A drawable from the same resource
            // can share state with others, so every row gets the same tint.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_coupon_blue);
            drawable.setColorFilter(Color.parseColor("#0091EA"), PorterDuff.Mode.SRC_ATOP);
            holder.llCouponBg.setBackground(drawable);
            holder.tvRmb.setVisibility(View.VISIBLE);
            holder.tvCouponFullMoney.setVisibility(View.VISIBLE);
            // Cleared first, so that c_type 4 and unknown types show no amount and no threshold.
            holder.tvCouponMoney.setText("");
            holder.tvCouponFullMoney.setText("");
            if (c_type == 1) {//满减
                holder.tvCouponMoney.setText(c_price + "");
                holder.tvCouponFullMoney.setText("满" + c_require + "可用");
            } else if (c_type == 2) {//立减
                holder.tvCouponMoney.setText(c_price + "");
                holder.tvCouponFullMoney.setText("满任意金额可用");
            } else if (c_type == 3) {//折扣变换
                // Rounds the discount to one decimal. For example, 8.46 becomes 84.6, which
                // Math.round makes 85, and dividing by 10.0 gives "8.5" before the suffix.
                holder.tvCouponMoney.setText((Math.round(c_discount * 10) / 10.0) + "折");
                if (c_require != 0) {
                    holder.tvCouponFullMoney.setText("满" + c_require + "可用");
                } else {
                    holder.tvCouponFullMoney.setText("满任意金额可用");
                }
            }
            holder.spv.setVisibility(View.VISIBLE);
            // With c_number 0 the progress bar is hidden. Since count_grab 0 is then already >= 0,
            // the button below also shows the sold-out label.
            if (c_number == 0) {
                holder.spv.setVisibility(View.INVISIBLE);
            } else {
                holder.spv.setTotalAndCurrentCount(c_number, count_grab, "已抢" + count_grab + "个");
                holder.spv.setVisibility(View.VISIBLE);
            }

            holder.tvBtn.setVisibility(View.VISIBLE);
            // Button states: total reached shows the sold-out label. Otherwise, no claim yet shows
            // the first-claim label, claims below c_limit show the claim-again label with the tag
            // icon, and reaching c_limit hides the button while keeping its space.
            if (count_grab >= c_number) {
                holder.tvBtn.setText("已抢完");
                holder.imTag.setVisibility(View.GONE);
            } else {
                if (have_grab < 1) {
                    holder.tvBtn.setText("立即领取");
                    holder.imTag.setVisibility(View.GONE);
                } else {
                    holder.imTag.setVisibility(View.VISIBLE);
                    if (have_grab < c_limit) {
                        holder.tvBtn.setText("继续领取");
                    } else {
                        holder.tvBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // The listener repeats the display checks on the values captured for this row. So a
            // click on a sold-out or at-limit row sends nothing, even though the button is still
            // clickable.
            holder.tvBtn.setOnClickListener(v -> {
                if (count_grab < c_number) {
                    if (have_grab <= 0 || have_grab < c_limit) {
                        String term = "";
                        if (term_type == 1) {
                            term = term1;
                        } else {
                            // Relative expiry: today plus term2 days, cut to the date and ended at
                            // 23:59:59. For term2 7, the offset is 7 × 86,400,000 = 604,800,000
                            // ms. The 60L makes the product long, so large day counts do not
                            // overflow int.
                            term = StringUtil.getTimeWithTimeMillis("yyyy-MM-dd",
                                    System.currentTimeMillis() + term2 * 60L * 60 * 1000 * 24) + " 23:59:59";
                        }
                        getCoupon(ccode, term);
                    }
                }
            });
            return view;
        }

        /**
         * 图文混装
         */
        void setNameText(String name, String type, TextView tv, String desc) {
            // Puts the two labels as rounded badges in front of the description. Each badge width
            // is the label length × text size × 1.1; for example, 3 characters at size 40 gives
            // 132 px. Its height is the line height, with font size at 0.6 of that height.
            int height = tv.getLineHeight();
            int textSize = (int) tv.getTextSize();

            Drawable drawable0 = TextDrawable.builder().beginConfig().width((int) (name.length() * textSize * 1.1)).height(height).textColor(Color.parseColor("#ffffff")).fontSize((int) (height * 0.6)).endConfig().buildRoundRect(name, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext, 2));
            // ImageSpan draws with the drawable's bounds, so they are set to the badge's own size
            // before use.
            drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());

            Drawable drawable1 = TextDrawable.builder().beginConfig().width((int) (type.length() * textSize * 1.1)).height(height).textColor(Color.parseColor("#ffffff")).fontSize((int) (height * 0.6)).endConfig().buildRoundRect(type, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext, 2));
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            // Four leading spaces give the spans somewhere to sit: character 0 holds the first
            // badge, 2 holds the second, and 1 and 3 stay as gaps before the text.
            SpannableString spannableString = new SpannableString("    " + desc);
            if (drawable0 != null) {
                spannableString.setSpan(new ImageSpan(drawable0), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan("", 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (drawable1 != null) {
                spannableString.setSpan(new ImageSpan(drawable1), 2, 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan("", 2, 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv.setText(spannableString);
        }

        /**
         * Caches a row's views so that a recycled row does not search its layout again.
         */
        class Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_explanation)
            TextView tvExplanation;
            @BindView(R.id.tv_rmb)
            TextView tvRmb;
            @BindView(R.id.tv_coupon_money)
            TextView tvCouponMoney;
            @BindView(R.id.tv_coupon_full_money)
            TextView tvCouponFullMoney;
            @BindView(R.id.spv)
            SaleProgressView spv;
            @BindView(R.id.tv_btn)
            TextView tvBtn;
            @BindView(R.id.ll_coupon_bg)
            LinearLayout llCouponBg;
            @BindView(R.id.im_tag)
            ImageView imTag;

            Holder(View view) {
                // ButterKnife fills the annotated fields below from the row view, using the
                // binding that matches this holder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
