/*
 * Shows a screen listing coupons the user can grab, and lets the user grab one or go to the main
 * tab to use one. On start, init asks the server for the list, and the entries under data.list
 * become the rows of CouponAdapter in the ListView. A row's button either calls getCoupon with the
 * coupon code and an expiry it works out, which reloads the whole list on success, or, for a
 * grabbed coupon with no shop code, opens ActivityMainTab and closes this screen. Both requests
 * call loadStart first and loadStop in onComplete.
 */
package com.mivevel.android_mall.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.SaleProgressView;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.view.TextDrawable;
import com.normevia.tool.weigit.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品优惠券列表
 */

public class ActivityGoodsCouponList extends BaseActivity {

    /**
     * Tapping this top area closes the screen the same way the back icon does.
     */
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_goods_coupon_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getCouponList();
    }

    /**
     * Both ids share one branch: finish comes first, and the call after it replaces the closing
     * transition with the menu enter and exit animations.
     */
    @OnClick({R.id.iv_back, R.id.view_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.view_top:
                finish();
                overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
                break;
        }
    }

    //获取优惠券列表
    void getCouponList() {
        // Without network the request is skipped before loadStart, so there is no loading state to
        // undo.
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "coupon_list");
        // The user is identified twice: by the member code from the stored user info and by the
        // numeric user id turned into a string.
        map.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        map.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        PostUtil.doAESPostWithMapBack("http://api.mall.example/api/coupon.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                // Only flag 1 counts as success; any other flag leaves the list view as it was.
                // Each success builds a fresh adapter, so the reload after a grab rebinds every
                // row.
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    CouponAdapter adapter = new CouponAdapter(list, getMContext());
                    lv.setAdapter(adapter);
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }
        });
    }

    //领取优惠券 优惠券代码  过期时间
    void getCoupon(String c_code, String g_lost_time) {
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "coupon_grab");
        map.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        map.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        map.put("c_code", c_code);
        map.put("g_lost_time", g_lost_time);
        PostUtil.doAESPostWithMapBack("http://api.mall.example/api/coupon.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    MyToast.show(getMContext(), "领取成功");
                    getCouponList();
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }
        });
    }

    /**
     * Binds coupon maps from the server to item_coupon_get rows and reuses row views through a
     * Holder kept in each view's tag. getView resets everything it may change (background,
     * visibilities, money texts, progress bar, button listener), because a reused row still
     * carries the previous coupon's values.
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
            // The list must not be null, because size is called on it directly.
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
            Map<String, Object> map = list.get(i);
            String s_code = MapUtil.getString(map, "s_code");
            String c_code = MapUtil.getString(map, "c_code");
            String c_name = MapUtil.getString(map, "c_name");
            String c_title = MapUtil.getString(map, "c_title");
            int c_type = MapUtil.getInt(map, "c_type");
            int c_num = MapUtil.getInt(map, "c_number");
            int count_grab = MapUtil.getInt(map, "count_grab");
            int c_term_type = MapUtil.getInt(map, "c_term_type");
            String c_term1 = MapUtil.getString(map, "c_term1");
            int c_term2 = MapUtil.getInt(map, "c_term2");
            float c_price = MapUtil.getFloat(map, "c_price");
            float c_discount = MapUtil.getFloat(map, "c_discount");
            float c_require = MapUtil.getFloat(map, "c_require");
            String c_time1 = MapUtil.getString(map, "c_time1");
            String c_time2 = MapUtil.getString(map, "c_time2");
            // The first badge reads 自营券 when ifNullOrZero is true for s_code and 店铺券 otherwise.
            String shopName = StringUtil.ifNullOrZero(s_code) ? "自营券" : "店铺券";
            // Coupon types 1 to 4 map to the second badge label. Any other type gives an empty
            // label, and setNameText then builds a badge of zero width for it.
            String typeName = c_type == 4 ? "优惠码" : c_type == 3 ? "折扣" : c_type == 2 ? "立减" : c_type == 1 ? "满减" : "";
            setNameText(shopName, typeName, holder.tvName, c_name);
            // Both ends of the validity period are changed from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd
            // and joined with a hyphen.
            holder.tvTime.setText(DateUtils.StringToString(c_time1, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-" + DateUtils.StringToString(c_time2, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
            holder.tvExplanation.setText(c_title);

            // SRC_ATOP tints only the opaque pixels of the coupon background with the fixed light
            // blue.
            Drawable background = mContext.getResources().getDrawable(R.drawable.bg_coupon_blue);
            background.setColorFilter(Color.parseColor("#ADE0FF"), PorterDuff.Mode.SRC_ATOP);
            holder.llCouponBg.setBackground(background);
            holder.tvRmb.setVisibility(View.VISIBLE);
            holder.tvCouponFullMoney.setVisibility(View.VISIBLE);
            holder.tvCouponMoney.setText("");
            holder.tvCouponFullMoney.setText("");
            // Types 1 and 2 print the amount as a float string, so 10 shows as 10.0. Type 4 and
            // unknown types leave the money text empty while tvRmb stays visible.
            if (c_type == 1) {//满减
                holder.tvCouponMoney.setText("" + c_price);
                holder.tvCouponFullMoney.setText("满" + c_require + "可用");
            } else if (c_type == 2) {//立减
                holder.tvCouponMoney.setText("" + c_price);
                holder.tvCouponFullMoney.setVisibility(View.INVISIBLE);
            } else if (c_type == 3) {//折扣
                // Rounds the discount to one decimal place: 8.56 becomes Math.round(85.6) = 86,
                // then 8.6, shown as 8.6折.
                holder.tvCouponMoney.setText(Math.round(c_discount * 10) / 10.0 + "折");
                holder.tvCouponFullMoney.setVisibility(View.INVISIBLE);
            }
            holder.spv.setVisibility(View.VISIBLE);
            // A zero total hides the bar. Otherwise the bar shows count_grab out of c_num with a
            // label such as 已抢3个.
            if(c_num == 0){
                holder.spv.setVisibility(View.INVISIBLE);
            }else {

                holder.spv.setTotalAndCurrentCount(c_num, count_grab, "已抢" + count_grab + "个");
                holder.spv.setVisibility(View.VISIBLE);
            }
            // have_grab is read once per bind and captured by the listener below, so the button
            // acts on the state from the last list load.
            int have_grab = MapUtil.getInt(map, "have_grab");
            holder.tvBtn.setText(have_grab > 0 ? "立即使用" : "立即领取");
            holder.tvBtn.setOnClickListener(v -> {
                if (have_grab > 0) {
                    // A grabbed coupon acts only when s_code is null or empty: it sets
                    // StringUtil.fragment to 0, opens the main tab and closes this screen. Tapping
                    // a grabbed shop coupon does nothing.
                    if (TextUtils.isEmpty(s_code)) {
                        StringUtil.fragment = 0;
                        startActivity(new Intent(mContext, ActivityMainTab.class));
                        finish();
                    }
                } else {
                    String time ;
                    // Term type 1 sends c_term1 as it is. Any other type counts c_term2 days from
                    // now and ends at 23:59:59 on that date, so 7 gives the date seven days ahead.
                    // The 24L keeps the millisecond product in long, so large day counts cannot
                    // overflow int.
                    if(c_term_type == 1){
                        time = c_term1;
                    }else {
                        time = StringUtil.getTimeWithTimeMillis("yyyy-MM-dd",System.currentTimeMillis() + c_term2 * 24L * 60 * 60 * 1000) + " 23:59:59";
                    }
                    getCoupon(c_code, time);
                }
            });


            return view;
        }

        /**
         * Puts two rounded badge images in front of name. The text starts with four spaces; the
         * shop badge replaces the first space and the type badge the third, so the other spaces
         * stay as gaps. Each badge is one text line high and about 1.1 text sizes wide per
         * character, with its font at 60% of the line height. With text size 40 px, a
         * three-character label is 132 px wide. setBounds gives each image its natural size so
         * that ImageSpan can lay it out.
         */
        void setNameText(String shopName, String typeName, TextView tv, String name) {
            //获取当前字体的高度
            int textMaxHeight = tv.getLineHeight();
            //获取当前字体的大小
            int textMaxSize = (int) tv.getTextSize();
            Drawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .width((int) (textMaxSize * shopName.length() * 1.1))
                    .height(textMaxHeight)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (0.6 * textMaxHeight))
                    .endConfig()
                    .buildRoundRect(shopName, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext, 2));
            //设置图片占字体大小
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable drawable2 = TextDrawable.builder()
                    .beginConfig()
                    .width((int) (textMaxSize * typeName.length() * 1.1))
                    .height(textMaxHeight)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (0.6 * textMaxHeight))
                    .endConfig()
                    .buildRoundRect(typeName, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext, 2));
            //设置图片占字体大小
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

            //特殊字符
            SpannableString spannableString = new SpannableString("    " + name);
            if (drawable != null) {
                spannableString.setSpan(new ImageSpan(drawable), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan("", 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (drawable2 != null) {
                spannableString.setSpan(new ImageSpan(drawable2), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan("", 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv.setText(spannableString);
        }

        /**
         * Holds the ten row views. ButterKnife.bind fills them by id when a row is first inflated,
         * and the tag keeps them for reuse.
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
                ButterKnife.bind(this, view);
            }
        }
    }
}
