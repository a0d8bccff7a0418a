/*
 * Lets the user pick one of their coupons for a set of goods passed in as JSON, then returns the
 * choice to the caller. init parses the goods, getMyCouponList fetches the member's coupons, and
 * setList splits them into usable and unusable by comparing each coupon's scoped goods total with
 * its threshold, ranking the usable ones. Two tabs switch the shared type field, which both
 * setList and CouponAdapter read to pick the list, the row styling and whether the select button
 * acts. Tapping select on the usable tab puts g_code and, for types 1 to 3, the computed discount
 * into the result intent and finishes.
 */
package com.mivevel.android_mall.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.StringUtil;
import com.normevia.tool.view.TextDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectCouponList extends BaseActivity {
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Raw coupon records from the server; each carries g_code, g_time, g_lost_time and a nested
     * ticket_json string. It is replaced wholesale on each successful response and never filtered
     * in place, so setList can rebuild both tabs from it.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Checkout lines from the goods extra, each read for pt_id, pd_code and oi_price. Every scope
     * total below loops over it, so it must be non-null before list holds any coupons.
     */
    List<Map<String, Object>> goodsList;
    /**
     * Active tab: 1 is usable and 2 is unusable. The adapter reads it at render and click time, so
     * it has to change before setList or notifyDataSetChanged redraws the rows.
     */
    int type = 1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_coupon_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String goods = this.getIntent().getStringExtra("goods");
        // The goods extra is expected to be a JSON array of objects; a missing extra gives null.
        goodsList = new Gson().fromJson(goods, GsonTool.LIST_TYPE);
        // Without goods nothing is fetched, so list stays empty and the tabs show no coupons.
        if (goodsList == null) {
            return;
        }
        getMyCouponList();
    }


    /**
     * Back and the top view both close the screen; the two tab rows switch type and rebuild the
     * list.
     */
    @OnClick({R.id.iv_back, R.id.view_top, R.id.ll_1, R.id.ll_2})
    public void onViewClicked(View view) {
        TextPaint paint1 = tv1.getPaint();
        TextPaint paint2 = tv2.getPaint();
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.view_top:
                this.finish();
                // Called right after finish so that these animations apply to this activity's
                // exit.
                overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
                break;

            case R.id.ll_1:
                // type is set before setList because both the tab filter and every redrawn row
                // read it.
                type = 1;
                // Fake bold and the underline views mark the active tab.
                paint1.setFakeBoldText(true);
                paint2.setFakeBoldText(false);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                setList();
                break;
            case R.id.ll_2:
                type = 2;
                paint1.setFakeBoldText(false);
                paint2.setFakeBoldText(true);
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                setList();
                break;
        }
    }

    /**
     * Inner rather than static, so rows read the activity's current type and the select button can
     * call getCouponDiscount, setResult and finish on the activity.
     */
    public class CouponAdapter extends BaseAdapter {
        List<Map<String, Object>> list;
        Context mContext;

        public CouponAdapter(List<Map<String, Object>> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
         * redraw.
         */
        public void setList(List<Map<String, Object>> list) {

            this.list = list;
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

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, viewGroup, false);
            Holder holder = new Holder(v);
            Map<String, Object> map = list.get(i);
            String g_code = MapUtil.getString(map, "g_code");
            String g_lost_time = MapUtil.getString(map, "g_lost_time");
            String g_time = MapUtil.getString(map, "g_time");
            String ticket_json = MapUtil.getString(map, "ticket_json");
            // ticket_json is a JSON string inside each coupon record, so the ticket fields are
            // parsed again for every row drawn.
            Map<String, Object> ticket = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);
            String s_code = MapUtil.getString(ticket, "s_code");
            String c_code = MapUtil.getString(ticket, "c_code");
            String c_name = MapUtil.getString(ticket, "c_name");
            String c_title = MapUtil.getString(ticket, "c_title");
            int c_type = MapUtil.getInt(ticket, "c_type");
            float c_price = MapUtil.getFloat(ticket, "c_price");
            float c_discount = MapUtil.getFloat(ticket, "c_discount");
            float c_require = MapUtil.getFloat(ticket, "c_require");
            String c_pd_type = MapUtil.getString(ticket, "c_pd_type");
            String c_products = MapUtil.getString(ticket, "c_products");
            // A non-empty s_code marks a merchant coupon; otherwise the self-operated label is
            // used.
            String start = !StringUtil.ifNullOrZero(s_code) ? "商家券" : "自营券";
            // For a c_type outside 1 to 4, method stays empty, and setNameText then requests a
            // badge width of (int)(0 × size × 1.1) = 0.
            String method = "";
            if (c_type == 1) method = "满减";
            else if (c_type == 2) method = "立减";
            else if (c_type == 3) method = "折扣";
            else if (c_type == 4) method = "优惠码";

            setNameText(start, method, holder.tvName, c_name, i);
            holder.tvTime.setText(
                    "到期时间:" + DateUtils.StringToString(g_lost_time, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
            );
            TextView info = holder.tvInfo;
            // Usable tab: the info text names the coupon's scope with the same precedence as
            // setList (no scope, then product codes, then category ids), adds the code and claim
            // time, and tvExplanation toggles it between shown and gone.
            if (type == 1) {

                String infoStr = "";
                if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                    infoStr += "使用规则:全品类可用";

                } else if (!StringUtil.ifNullOrZero(c_products)) {
                    infoStr += "使用规则:仅限指定商品可用";

                } else if (!StringUtil.ifNullOrZero(c_pd_type)) {

                    infoStr += "使用规则:仅限指定品类可用";

                }
                infoStr += "\n优惠券号:" + g_code;
                infoStr += "\n领券时间:" + g_time;
                holder.tvInfo.setText(infoStr);
                // The listener captures this row's info view, so each row toggles only its own
                // details.
                holder.tvExplanation.setOnClickListener(view -> {
                    if (info.getVisibility() == View.GONE) {
                        info.setVisibility(View.VISIBLE);
                    } else {
                        info.setVisibility(View.GONE);
                    }

                });
            } else {
                // Unusable tab: the toggle is hidden and the info line always shows a fixed notice
                // on a grey background.
                holder.tvExplanation.setVisibility(View.INVISIBLE);
                info.setVisibility(View.VISIBLE);
                holder.tvInfo.setText("所结算商品中没有符合条件的商品");
                holder.tvInfo.setTextColor(Color.BLACK);
                holder.tvInfo.setBackgroundColor(0xfff0f0f0);
            }

            Drawable bg = mContext.getResources().getDrawable(R.drawable.bg_coupon_blue);
            if (type == 1) {
                // SRC_ATOP keeps the drawable's shape and replaces its colour: blue for usable
                // rows, grey for unusable ones.
                bg.setColorFilter(Color.parseColor("#ff0091EA"), PorterDuff.Mode.SRC_ATOP);
            } else {
                bg.setColorFilter(Color.parseColor("#ff999999"), PorterDuff.Mode.SRC_ATOP);
            }
            holder.llCouponBg.setBackground(bg);
            holder.tvRmb.setVisibility(View.VISIBLE);
            holder.tvCouponFullMoney.setVisibility(View.VISIBLE);
            // Types 1 and 2 show c_price, and type 3 shows c_discount with the 折 suffix. Floats
            // print with a decimal, so c_price 20 and c_require 100 read "20.0" and "满100.0可用".
            // Type 4 sets no amount text here.
            if (c_type == 1) {
                holder.tvCouponMoney.setText("" + c_price);
                holder.tvCouponFullMoney.setText("满" + c_require + "可用");
            } else if (c_type == 2) {
                holder.tvCouponMoney.setText("" + c_price);
                holder.tvCouponFullMoney.setText("满任意金额可用");
            } else if (c_type == 3) {
                holder.tvCouponMoney.setText(c_discount + "折");
                if (c_require > 0) {
                    holder.tvCouponFullMoney.setText("满" + c_require + "可用");
                } else {
                    holder.tvCouponFullMoney.setText("满任意金额可用");
                }
            }


            // The button is reset to visible first and hidden again on the unusable tab; the
            // listener below also checks type when clicked.
            holder.tvBtn.setVisibility(View.VISIBLE);
            if (type == 1) holder.tvBtn.setText("选择使用");
            if (type == 2) holder.tvBtn.setVisibility(View.INVISIBLE);
            holder.tvBtn.setOnClickListener(view -> {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("g_code", g_code);
                    // The discount is recomputed from goodsList at click time; for example, a type
                    // 3 coupon at 8 on a scoped total of 85.5 gives 17.1.
                    float coupon = getCouponDiscount(map);
                    if (c_type == 1) {

                        intent.putExtra("price_coupon", coupon);
                        intent.putExtra("coupon_info", "");
                    } else if (c_type == 2) {

                        intent.putExtra("price_coupon", coupon);
                        intent.putExtra("coupon_info", "");

                    } else if (c_type == 3) {

                        intent.putExtra("price_coupon", coupon);
                        // Only type 3 sends a note, the discount rate used; type 4 sends g_code
                        // alone with no price_coupon.
                        intent.putExtra("coupon_info", "(" + c_discount + "折计算所得)");

                    }
                    // RESULT_OK with this intent is delivered to whoever started this activity for
                    // a result once it finishes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            holder.imTag.setVisibility(View.GONE);

            return v;
        }

        /**
         * Draws the coupon kind and method as rounded text badges in front of name, each placed
         * over one space character by an ImageSpan.
         */
        void setNameText(String start, String method, TextView tv, String name, int i) {

            int height = tv.getLineHeight();
            int size = (int) tv.getTextSize();

            // Badge width grows with label length: three characters at a 42 px text size give
            // (int)(3 × 42 × 1.1) = 138 px. The font is 60% of the line height, so 50 px lines
            // give 30 px text.
            TextDrawable drawableStart = TextDrawable.builder().beginConfig()
                    .width((int) (start.length() * size * 1.1))
                    .height(height)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (height * 0.6))
                    .endConfig()
                    .buildRoundRect(start, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext, 2));
            // ImageSpan draws using the drawable's bounds, so they are set to its own minimum
            // size.
            drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());

            TextDrawable drawableMethod = TextDrawable.builder().beginConfig()
                    .width((int) (method.length() * size * 1.1))
                    .height(height)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (height * 0.6))
                    .endConfig()
                    .buildRoundRect(method, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext, 2));
            drawableMethod.setBounds(0, 0, drawableMethod.getMinimumWidth(), drawableMethod.getMinimumHeight());

            // The best badge has a fixed two-character width and a different fill colour from the
            // other two.
            TextDrawable drawableBest = TextDrawable.builder().beginConfig()
                    .width((int) (2 * size * 1.1))
                    .height(height)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int) (height * 0.6))
                    .endConfig()
                    .buildRoundRect("最优", Color.parseColor("#ff5500"), DensityUtils.dp2px(mContext, 2));

            drawableBest.setBounds(0, 0, drawableMethod.getMinimumWidth(), drawableMethod.getMinimumHeight());
            SpannableString spannableString;
            // Row 0 of the usable tab is the top coupon after sorting, so it gets the "best"
            // badge first. The spans sit at every other index, with a gap after each badge.
            if (type == 1 && i == 0) {
                spannableString = new SpannableString("      " + name);
                spannableString.setSpan(new ImageSpan(drawableBest), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ImageSpan(drawableStart), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ImageSpan(drawableMethod), 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString("    " + name);
                spannableString.setSpan(new ImageSpan(drawableStart), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ImageSpan(drawableMethod), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tv.setText(spannableString);
        }


        /**
         * Each annotated field is filled by ButterKnife.bind in the constructor through the
         * matching ViewBinding class; every id is required in item_coupon.
         */
        class Holder {
            @BindView(R.id.im_tag)
            ImageView imTag;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_explanation)
            TextView tvExplanation;
            @BindView(R.id.tv_info)
            TextView tvInfo;
            @BindView(R.id.tv_rmb)
            TextView tvRmb;
            @BindView(R.id.tv_coupon_money)
            TextView tvCouponMoney;
            @BindView(R.id.tv_coupon_full_money)
            TextView tvCouponFullMoney;
            @BindView(R.id.tv_btn)
            TextView tvBtn;
            @BindView(R.id.ll_coupon_bg)
            LinearLayout llCouponBg;

            Holder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }


    /**
     * Fetches the member's coupons and hands them to setList. When offline it returns before
     * loadStart, leaving list and both tabs as they were.
     */
    void getMyCouponList() {
        if (!isNetWorkOk()) return;
        // Paired with loadStop in onComplete.
        loadStart();
        Map<String, String> params = new HashMap<>();
        params.put("cmd", "coupon_mylist1");
        // The request identifies the member by both the mem_code from the stored user info and the
        // stored user id.
        params.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()), "mem_code"));
        params.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/coupon.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged; no message is shown and list keeps its previous
                // contents.
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                int flag = MapUtil.getInt(map, "flag");

                // Any flag other than 1 is ignored without notice. list then stays as it was,
                // which may be empty.
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(map, "data");
                    list = MapUtil.getList(data, "list");
                    setList();
                }
            }
        });
    }

    /**
     * Created by the first setList call and reused afterwards, so later calls only swap its list.
     */
    CouponAdapter adapter;

    /**
     * Recomputes both tabs from list and goodsList. A coupon is usable when the total of the goods
     * it covers is at least c_require. The filter below and the one for unusable must use the same
     * scope rules, so that every coupon with a readable ticket lands in exactly one tab.
     */
    void setList() {
        List<Map<String, Object>> usable;
        List<Map<String, Object>> unusable;
        // Coupons whose ticket_json does not parse to a map are dropped here and by the unusable
        // filter, so they appear in neither tab nor count.
        usable = Stream.of(list).filter(map -> {
                    String ticket_json = MapUtil.getString(map, "ticket_json");
                    Map<String, Object> ticket = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);
                    if (ticket == null) return false;
                    String c_pd_type = MapUtil.getString(ticket, "c_pd_type");
                    String c_products = MapUtil.getString(ticket, "c_products");

                    float totalPdMoney = 0;
                    for (Map<String, Object> m : goodsList) {
                        int pt_id = MapUtil.getInt(m, "pt_id");
                        String pd_code = MapUtil.getString(m, "pd_code");
                        float oi_price = MapUtil.getFloat(m, "oi_price");//小计金额
                        // Scope precedence: with no products and no categories every line counts;
                        // otherwise product codes win over category ids when both are set.
                        if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                            totalPdMoney += oi_price;
                        } else if (!StringUtil.ifNullOrZero(c_products)) {
                            // The list is split on commas without trimming, so a line counts only
                            // on an exact match: with c_products "A1,B2", lines A1 at 30 and C3 at
                            // 50 give a total of 30.
                            List<String> asList = Arrays.asList(c_products.split(","));
                            if (asList.contains(pd_code)) {
                                totalPdMoney += oi_price;
                            }
                        } else if (!StringUtil.ifNullOrZero(c_pd_type)) {
                            List<String> asList = Arrays.asList(c_pd_type.split(","));
                            Log.e("商品类别list", asList.toString());
                            // Category ids are compared as strings, so pt_id 12 is matched against
                            // the text "12".
                            if (asList.contains(pt_id + "")) {
                                totalPdMoney += oi_price;
                            }

                        }
                    }
                    float c_require = MapUtil.getFloat(ticket, "c_require");
                    // The boundary counts as usable: continuing the example, c_require 30 passes,
                    // while 40 moves the coupon to the other tab.
                    return totalPdMoney >= c_require;
                }
        ).sorted(
                // larger discount first, then higher threshold, then later expiry
                (o1, o2) -> {
                    String ticket_json1 = MapUtil.getString(o1, "ticket_json");
                    Map<String, Object> ticket1 = new Gson().fromJson(ticket_json1, GsonTool.MAP_TYPE);
                    String ticket_json2 = MapUtil.getString(o2, "ticket_json");
                    Map<String, Object> ticket2 = new Gson().fromJson(ticket_json2, GsonTool.MAP_TYPE);
                    if (ticket1 == null) return 0;
                    if (ticket2 == null) return 0;
                    float c_require1 = MapUtil.getFloat(ticket1, "c_require");
                    float c_require2 = MapUtil.getFloat(ticket2, "c_require");
                    String time1 = MapUtil.getString(o1, "g_lost_time");
                    String time2 = MapUtil.getString(o2, "g_lost_time");

                    Date date1 = DateUtils.strToDateLong(time1);
                    Date date2 = DateUtils.strToDateLong(time2);

                    float discount1 = getCouponDiscount(o1);
                    float discount2 = getCouponDiscount(o2);
                    // Subtracting o1 from o2 puts the larger value first: discounts 10 and 5 give
                    // v = 5 - 10 = -5, order -1, so the coupon worth 10 sorts ahead.
                    float v = discount2 - discount1;
                    int discount_order = v == 0 ? 0 : v > 0 ? 1 : -1;
                    if (discount_order == 0) {
                        float v1 = c_require2 - c_require1;
                        int require_order = v1 == 0 ? 0 : v1 > 0 ? 1 : -1;

                        if (require_order == 0) {
                            return date2.equals(date1) ? 0 :
                                    date2.after(date1) ? 1 : -1;
                        } else {
                            return require_order;
                        }
                    } else {
                        return discount_order;
                    }


                }
        ).collect(Collectors.toList());
        // Left unsorted, so the unusable tab keeps the server's order.
        unusable = Stream.of(list).filter(map -> {
                    String ticket_json = MapUtil.getString(map, "ticket_json");
                    Map<String, Object> ticket = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);
                    if (ticket == null) return false;
                    String c_pd_type = MapUtil.getString(ticket, "c_pd_type");
                    String c_products = MapUtil.getString(ticket, "c_products");

                    float totalPdMoney = 0;
                    for (Map<String, Object> m : goodsList) {
                        int pt_id = MapUtil.getInt(m, "pt_id");
                        String pd_code = MapUtil.getString(m, "pd_code");
                        float oi_price = MapUtil.getFloat(m, "oi_price");//小计金额
                        if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                            totalPdMoney += oi_price;
                        } else if (!StringUtil.ifNullOrZero(c_products)) {
                            List<String> asList = Arrays.asList(c_products.split(","));
                            if (asList.contains(pd_code)) {
                                totalPdMoney += oi_price;
                            }
                        } else if (!StringUtil.ifNullOrZero(c_pd_type)) {
                            List<String> asList = Arrays.asList(c_pd_type.split(","));
                            if (asList.contains(pt_id + "")) {
                                totalPdMoney += oi_price;
                            }

                        }
                    }
                    float c_require = MapUtil.getFloat(ticket, "c_require");
                    return totalPdMoney < c_require;
                }
        ).collect(Collectors.toList());

        // Both tab counts are refreshed on every call, whichever tab is showing.
        tv1.setText("可使用优惠券(" + usable.size() + ")");
        tv2.setText("不可使用优惠券(" + unusable.size() + ")");
        List<Map<String, Object>> shown;

        // shown is the same list object counted in the tab label, so the count and the rows match.
        if (type == 1) {
            shown = usable;
        } else {
            shown = unusable;
        }


        if (adapter == null) {
            adapter = new CouponAdapter(shown, getMContext());
            lv.setAdapter(adapter);
        } else {
            adapter.setList(shown);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the money off for one coupon record against goodsList. Types 1 and 2 give c_price
     * flat regardless of the goods total; type 3 discounts the scoped total; type 4 and any other
     * type give 0.
     */
    float getCouponDiscount(Map<String, Object> coupon) {
        float coupon_money = 0;
        String ticket_json = MapUtil.getString(coupon, "ticket_json");
        Map<String, Object> ticket = new Gson().fromJson(ticket_json, GsonTool.MAP_TYPE);
        int c_type = MapUtil.getInt(ticket, "c_type");
        float c_price = MapUtil.getFloat(ticket, "c_price");
        float c_discount = MapUtil.getFloat(ticket, "c_discount");
        String c_pd_type = MapUtil.getString(ticket, "c_pd_type");
        String c_products = MapUtil.getString(ticket, "c_products");

        // The same scope rules as setList decide which lines count toward the total.
        float totalPdMoney = 0;
        for (Map<String, Object> m : goodsList) {
            int pt_id = MapUtil.getInt(m, "pt_id");
            String pd_code = MapUtil.getString(m, "pd_code");
            float oi_price = MapUtil.getFloat(m, "oi_price");//小计金额
            if (StringUtil.ifNullOrZero(c_pd_type) && StringUtil.ifNullOrZero(c_products)) {
                totalPdMoney += oi_price;
            } else if (!StringUtil.ifNullOrZero(c_products)) {
                List<String> asList = Arrays.asList(c_products.split(","));
                if (asList.contains(pd_code)) {
                    totalPdMoney += oi_price;
                }
            } else if (!StringUtil.ifNullOrZero(c_pd_type)) {
                List<String> asList = Arrays.asList(c_pd_type.split(","));
                if (asList.contains(pt_id + "")) {
                    totalPdMoney += oi_price;
                }
            }
        }
        switch (c_type) {
            case 1:
            case 2:
                coupon_money = c_price;
                break;
            case 3:
                // c_discount is on a ten scale, where 8 means paying 80%, so a scoped total of
                // 85.5 gives 85.5 × 0.2 = 17.1. Multiplying by 100, rounding and dividing back
                // keeps two decimals.
                coupon_money = (float) (Math.round((totalPdMoney * (1 - c_discount / 10)) * 100)) / 100;
                break;

            case 4:
                coupon_money = 0;
                break;

        }
        return coupon_money;
    }
}
