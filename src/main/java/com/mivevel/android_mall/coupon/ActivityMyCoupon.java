/*
 * Shows the signed-in member's coupons in a pull-to-refresh list with five filter tabs. init
 * creates an empty list and the adapter, highlights the current tab and requests the coupon list.
 * Each response replaces the activity's list field, and setList pushes a filtered view of it into
 * CouponAdapter. Tapping a tab only changes type and re-filters the cached list through
 * changeType, while a pull gesture fetches again. Each row's coupon details come from a JSON
 * string in the item's ticket_json field, which both the filters and getView parse again.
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

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的优惠券
 */
public class ActivityMyCoupon extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created once in init; setList swaps its backing list instead of a new adapter being built.
     */
    CouponAdapter adapter;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_coupon;
    }
    /**
     * Unfiltered coupons from the last successful response; starts empty and each fetch replaces
     * it rather than appending to it.
     */
    List<Map<String,Object>> list;
    @Override
    public void init(Bundle savedInstanceState) {
           // The list must exist before the adapter is attached, because getCount reads its size
           // directly.
           list=new ArrayList<>();
           adapter=new CouponAdapter(list,getMContext());
           lv.setAdapter(adapter);
           // Styles the tab for the default type and shows the still-empty list until the request
           // returns.
           changeType();
           getMyCouponList();
           refreshLayout.setOnRefreshListener(new OnRefreshListener() {
               @Override
               public void onRefresh(RefreshLayout refreshLayout) {
                   // Closes the pull indicator at once; the request below shows its own loading
                   // state through loadStart and closes it again in onComplete.
                   refreshLayout.finishRefresh();
                   getMyCouponList();
               }
           });
    }
    /**
     * Back closes the screen, and the two links open other coupon screens. The five tabs set type
     * to 1 through 5, then re-style the tabs and re-filter the list.
     */
    @OnClick({R.id.iv_back, R.id.tv_coupon_more, R.id.tv_coupon_history ,R.id.tv_1,R.id.tv_2,R.id.tv_3,R.id.tv_4,R.id.tv_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_coupon_more:
                startActivity(new Intent(getMContext(),ActivityCouponCenter.class));
                break;
            case R.id.tv_coupon_history:
                startActivity(new Intent(getMContext(),ActivityCouponHistory.class));
                break;
            case R.id.tv_1:
                type=1;
                changeType();
                break;
            case R.id.tv_2:
                type=2;
                changeType();
                break;
            case R.id.tv_3:
                type=3;
                changeType();
                break;
            case R.id.tv_4:
                type=4;
                changeType();
                break;
            case R.id.tv_5:
                type=5;
                changeType();
                break;
        }
    }
    /**
     * Selected filter, going by the setList branches: 1 all, 2 merchant, 3 self-operated, 4 newly
     * received and not expired, 5 expired. Defaults to all.
     */
    int type=1;
    /**
     * Resets every tab to the plain style. Then only the tab matching type gets the primary
     * colour, the outlined background and bold text, and the cached list is re-filtered without
     * any request.
     */
    void changeType(){
        tv1.setBackgroundResource(R.drawable.bg_whitef5_radius100);
        tv2.setBackgroundResource(R.drawable.bg_whitef5_radius100);
        tv3.setBackgroundResource(R.drawable.bg_whitef5_radius100);
        tv4.setBackgroundResource(R.drawable.bg_whitef5_radius100);
        tv5.setBackgroundResource(R.drawable.bg_whitef5_radius100);

        tv1.setTextColor(getResources().getColor(R.color.black));
        tv2.setTextColor(getResources().getColor(R.color.black));
        tv3.setTextColor(getResources().getColor(R.color.black));
        tv4.setTextColor(getResources().getColor(R.color.black));
        tv5.setTextColor(getResources().getColor(R.color.black));


        tv1.getPaint().setFakeBoldText(false);
        tv2.getPaint().setFakeBoldText(false);
        tv3.getPaint().setFakeBoldText(false);
        tv4.getPaint().setFakeBoldText(false);
        tv5.getPaint().setFakeBoldText(false);
        // Placeholder so that a type outside 1 to 5 styles an unattached view instead of failing
        // on null.
        TextView selectedTab=new TextView(getMContext());
        if(type==1){
            selectedTab=tv1;
        }
        if(type==2){
            selectedTab=tv2;
        }
        if(type==3){
            selectedTab=tv3;
        }
        if(type==4){
            selectedTab=tv4;
        }
        if(type==5){
            selectedTab=tv5;
        }
        selectedTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        selectedTab.setBackgroundResource(R.drawable.bg_main_radius100_with_main_line);
        selectedTab.getPaint().setFakeBoldText(true);
        setList();
    }
    void getMyCouponList(){
        // Without network nothing is sent and the current list stays on screen.
        if(!isNetWorkOk()){
            return;
        }
        loadStart();
        // Request body: the command name, the member code from the stored user info, and the
        // member id as a string.
        Map map = new HashMap<String,Object>();
        map.put("cmd","coupon_mylist1");
        map.put("mem_code", MapUtil.getString(LocalDate.getUserInfo(getMContext()),"mem_code"));
        map.put("mem_id",LocalDate.getUserID(getMContext()) +"");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/coupon.php", map, new PostUtil.Callback<Map<String,Object>>() {
            @Override
            public void onComplete() {
                // The refresh indicator and the loading state are closed here, not in onResponse.
                refreshLayout.finishRefresh(true);
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged; the previous list and tab stay as they are.
                Log.e("ERR",e.toString());
            }

            @Override
            public void onResponse(Map<String,Object> map) {

                // Only flag 1 is handled. data.list replaces the cached list and is filtered by
                // the tab selected at that moment, so a tab chosen during loading still applies.
                if(MapUtil.getInt(map,"flag")==1){
                    Map data = MapUtil.getMap(map,"data");
                    list= MapUtil.getList(data,"list");
                    setList();
                }
            }
        });



    }
    /**
     * Each branch builds a new list from the cached one and hands it to the adapter. The cached
     * list is never filtered in place, so tabs can switch back and forth without a refetch.
     */
    void setList(){

        //全部
        if(type==1){
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
        //商家卷
        if(type==2){
            // A merchant coupon has a non-empty s_code in its parsed ticket_json; the type 3
            // branch keeps exactly the other items.
            List<Map<String,Object>> filtered= Stream.of(list).filter(map ->{
                String ticketJson=MapUtil.getString(map,"ticket_json");
                Map ticket=   new Gson().fromJson(ticketJson, GsonTool.MAP_TYPE);
                String sCode=MapUtil.getString(ticket,"s_code");
                return !TextUtils.isEmpty(sCode);
            }).collect(Collectors.toList());
            adapter.setList(filtered);
            adapter.notifyDataSetChanged();
        }
        //自营卷
        if(type==3){
            List<Map<String,Object>> filtered= Stream.of(list).filter(map ->{
                String ticketJson=MapUtil.getString(map,"ticket_json");
                Map ticket=   new Gson().fromJson(ticketJson, GsonTool.MAP_TYPE);
                String sCode=MapUtil.getString(ticket,"s_code");
                return TextUtils.isEmpty(sCode);
            }).collect(Collectors.toList());
            adapter.setList(filtered);
            adapter.notifyDataSetChanged();
        }
        //新领取且未失效
        if(type==4){
            // Uses two DateUtils.getDays counts on dateToStr strings. The count from now to the
            // grant time must be below 1, and the count from expiry to now must be at least 1.
            List<Map<String,Object>> filtered= Stream.of(list).filter(map ->{
                String lostTime=MapUtil.getString(map,"g_lost_time");
                String gTime=MapUtil.getString(map,"g_time");
                Date lostDate= DateUtils.strToDateLong(lostTime);
                Date gDate= DateUtils.strToDateLong(gTime);
                Date nowDate=new Date();
                String nowStr=DateUtils.dateToStr(nowDate);
                String gStr=DateUtils.dateToStr(gDate);
                long daysSinceGrab=DateUtils.getDays(nowStr,gStr);
                boolean isNew = daysSinceGrab < 1;
                String lostStr=DateUtils.dateToStr(lostDate);

                long daysLeft=DateUtils.getDays(lostStr,nowStr);

                boolean isLost = daysLeft < 1;
                return !isLost&&isNew;
            }).collect(Collectors.toList());
            adapter.setList(filtered);
            adapter.notifyDataSetChanged();
        }
        //已失效
        if(type==5){
            // Keeps items whose expiry-to-now day count is below 1, the same bound getView uses
            // for the expired tag and the type 4 filter uses for lost.
            List<Map<String,Object>> filtered= Stream.of(list).filter(map ->{
                String lostTime=MapUtil.getString(map,"g_lost_time");
                Date lostDate= DateUtils.strToDateLong(lostTime);
                Date nowDate=new Date();
                String lostStr=DateUtils.dateToStr(lostDate);
                String nowStr=DateUtils.dateToStr(nowDate);
                long daysLeft=DateUtils.getDays(lostStr,nowStr);
                boolean isLost = daysLeft <1;
                return isLost;
            }).collect(Collectors.toList());
            adapter.setList(filtered);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     *  优惠券列表Adapter
     */
    public class CouponAdapter extends BaseAdapter{
        /**
         * Rows currently shown. setList replaces this list without notifying, so callers follow it
         * with notifyDataSetChanged.
         */
        List<Map<String,Object>> list;
        Context mContext;

        public void setList(List<Map<String,Object>> list){
            this.list=list;
        }
        public CouponAdapter(List<Map<String,Object>> list, Context mContext){
            this.list=list;
            this.mContext=mContext;

        }
        @Override
        public int getCount() {
            // The list is expected to be non-null, since its size is read directly.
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
            // A fresh row is inflated and bound on every call and convertView is not reused, so
            // nothing from an earlier row carries over.
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_coupon,parent,false);
            Holder holder=new Holder(view);
            Map<String,Object> map =list.get(position);
            String gCode=MapUtil.getString(map,"g_code");
            String lostTime=MapUtil.getString(map,"g_lost_time");
            String gTime=MapUtil.getString(map,"g_time");
            String ticketJson=MapUtil.getString(map,"ticket_json");
            // Coupon details sit in a JSON string inside the item and are parsed once per row.
            Map ticket=   new Gson().fromJson(ticketJson, GsonTool.MAP_TYPE);
            String sCode=MapUtil.getString(ticket,"s_code");
            String cName=MapUtil.getString(ticket,"c_name");
            int cType=MapUtil.getInt(ticket,"c_type");
            float cPrice=MapUtil.getFloat(ticket,"c_price");
            float cDiscount=MapUtil.getFloat(ticket,"c_discount");
            float cRequire=MapUtil.getFloat(ticket,"c_require");
            String cPdType=MapUtil.getString(ticket,"c_pd_type");
            String cProducts=MapUtil.getString(ticket,"c_products");
            // The label defaults to self-operated; a merchant code switches it to merchant.
            String cateName="自营券";
            if(!StringUtil.ifNullOrZero(sCode)){
                cateName="商家券";
            }

            // c_type 1 to 4 picks the second label; any other value leaves it empty, which draws a
            // zero-width tag.
            String typeName="";
            if(4==cType){
                typeName="优惠码";
            }else if (3==cType){
                typeName="折扣";

            }else if (2==cType){
                typeName="立减";
            }else if (1==cType){
                typeName="满减";
            }
            setNameText(cateName,typeName,holder.tvName,cName);

            // Expiry is converted from the full timestamp pattern to year.month.day, followed by
            // 到期.
            holder.tvTime.setText(DateUtils.StringToString(lostTime,"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd")+"到期");


            String ruleStr="";
            if((StringUtil.ifNullOrZero(cPdType))&&(StringUtil.ifNullOrZero(cProducts))){
                ruleStr="使用规则:全品类可用";

            }else if(!StringUtil.ifNullOrZero(cProducts)){
                ruleStr="使用规则:仅限指定商品可用";
            }else if(!StringUtil.ifNullOrZero(cPdType)){
                ruleStr="使用规则:仅限指定品类可用";
            }
            // Info text has three lines: the usage rule, the coupon number and the time the coupon
            // was received.
            String contentStr=ruleStr+"\n优惠券号:"+gCode;
            contentStr=contentStr+"\n领券时间:"+gTime;

            holder.tvInfo.setText(contentStr);
            // Captured for the listener, which toggles this row's info text between visible and
            // gone on each tap of the explanation view.
            TextView infoView=holder.tvInfo;
            holder.tvExplanation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(infoView.getVisibility()==View.GONE){
                        infoView.setVisibility(View.VISIBLE);
                    }else{
                        infoView.setVisibility(View.GONE);
                    }
                }
            });

            // Every row gets the same blue-tinted background, and the currency sign and threshold
            // views are shown before the type-specific text is set.
            Drawable background= mContext.getResources().getDrawable(R.drawable.bg_coupon_blue);
            background.setColorFilter(Color.parseColor("#0091EA"), PorterDuff.Mode.SRC_ATOP);
            holder.llCouponBg.setBackground(background);
            holder.tvRmb.setVisibility(View.VISIBLE);
            holder.tvCouponFullMoney.setVisibility(View.VISIBLE);
            // Types 1 and 2 show c_price, and type 1 adds its c_require threshold. Type 4 sets no
            // amount text here.
            if(cType==1){
                holder.tvCouponMoney.setText(cPrice+"");
                holder.tvCouponFullMoney.setText("满"+cRequire+"可用");
            }else
                //立减
                if(cType==2){
                    holder.tvCouponMoney.setText(cPrice+"");
                    holder.tvCouponFullMoney.setText("满任意金额可用");
                }else
            //折扣
            if(cType==3){

                // Rounds the discount to one decimal. For example, c_discount 8.46 gives 84.6,
                // which rounds to 85, then 8.5, shown as 8.5折.
                holder.tvCouponMoney.setText(Math.round(cDiscount*10.0F)/10.0+"折");
                // A c_require of zero means there is no spending threshold.
                if(cRequire!=0){
                    holder.tvCouponFullMoney.setText("满"+cRequire+"可用");
                }else{
                    holder.tvCouponFullMoney.setText("满任意金额可用");
                }
            }

            Date lostDate= DateUtils.strToDateLong(lostTime);
            Date gDate= DateUtils.strToDateLong(gTime);

            Date nowDate=new Date();

            String nowStr=DateUtils.dateToStr(nowDate);
            String gStr=DateUtils.dateToStr(gDate);
            long daysSinceGrab=DateUtils.getDays(nowStr,gStr);

            boolean isNew = daysSinceGrab < 1;

            String lostStr=DateUtils.dateToStr(lostDate);

            long daysLeft=DateUtils.getDays(lostStr,nowStr);

             // Uses the same day counts as the type 4 and 5 filters. An expiry-to-now count below
             // 1 marks the row expired, which wins over the new tag; rows that are neither
             // hide the tag.
             boolean isLost = daysLeft < 1;
             holder.imTag.setVisibility(View.VISIBLE);
             if(isLost){
                 holder.imTag.setImageResource(R.drawable.out_of_date);
             }else if(isNew){
                 holder.imTag.setImageResource(R.drawable.new_come);
             }else{
                 holder.imTag.setVisibility(View.GONE);
             }


            // Acts only for self-operated coupons, whose s_code is empty: it sets
            // StringUtil.fragment to 0, opens the main tab screen and closes this one. Tapping a
            // merchant coupon does nothing.
            holder.tvBtn.setOnClickListener(v -> {
                if(TextUtils.isEmpty(sCode)){
                    StringUtil.fragment=0;
                    startActivity(new Intent(mContext, ActivityMainTab.class));
                    finish();
                }
            });
            return view;
        }
        /**
         * Holds one row's views, bound from the inflated row in the constructor.
         */
        class Holder{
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
            @BindView(R.id.im_tag)
            ImageView imTag;
            Holder(View view){
                ButterKnife.bind(this,view);
            }
        }


        /***
         * 设置name 前标签
         * @param labelName
         * @param typeName
         * @param tvName
         * @param content
         */
        void setNameText(String labelName,String typeName,TextView tvName,String content){
            // Builds two rounded tag images from the TextView's metrics: height is one line, the
            // font is 60% of it, and width is text size times label length times 1.1. For example,
            // 40 px text and the three-character 自营券 give 132 px.
            int h=tvName.getLineHeight();
            int ts=(int)tvName.getTextSize();
            Drawable labelDw = TextDrawable.builder()
                    .beginConfig()
                    .width((int) (ts*labelName.length()*1.1))
                    .height(h)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int)(h*0.6))
                    .endConfig()
                    .buildRoundRect(labelName, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext,2.0F));
            // ImageSpan sizes and draws the drawable by its bounds, so they are set to its minimum
            // size.
            labelDw.setBounds(0, 0,labelDw.getMinimumWidth(), labelDw.getMinimumHeight());

            Drawable labelDw2 = TextDrawable.builder()
                    .beginConfig()
                    .width((int) (ts*typeName.length()*1.1))
                    .height(h)
                    .textColor(Color.parseColor("#ffffff"))
                    .fontSize((int)(h*0.6))
                    .endConfig()
                    .buildRoundRect(typeName, Color.parseColor("#63B3FF"), DensityUtils.dp2px(mContext,2.0F));
            labelDw2.setBounds(0, 0,labelDw2.getMinimumWidth(), labelDw2.getMinimumHeight());


            // The four leading spaces serve as span slots. Character 0 becomes the category tag
            // and character 2 the type tag, while spaces 1 and 3 stay as gaps before the name.
            SpannableString spannableString = new SpannableString("    "+content);

            if(labelDw!=null) {
                spannableString.setSpan(new ImageSpan(labelDw), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                spannableString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if(labelDw2!=null){
                spannableString.setSpan(new ImageSpan(labelDw2), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                spannableString.setSpan("", 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvName.setText(spannableString);
        }
    }
}
