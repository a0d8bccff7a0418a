/*
 * Shows one product's detail page. init sizes the banner and, given a positive pd_id extra, calls
 * getGoodsInfo; a successful response fills the shared fields cartCount, goodInfo, evaList,
 * recommendList and buyerList, and then initView renders them. initView shows one of three layouts
 * (llNormal, llJu or llSpike) based on pd_activity_type, and the countdowns in the two activity
 * layouts call getGoodsInfo again when they finish. For products with pd_use_spec == 1, the cart,
 * buy and spec buttons open ActivitySpecSelect with request code 1000; onActivityResult stores
 * g_code, c_price and c_number and continues to addToCart or toBuySoon, which read those fields.
 * Pull-to-refresh repeats getGoodsInfo.
 */
package com.mivevel.android_mall.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivevel.android_mall.ActivityMainTab;
import com.mivevel.android_mall.App;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.coupon.ActivityGoodsCouponList;
import com.mivevel.android_mall.login.ActivityLogin;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.order.ActivityOrderList;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.ShareUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.DownTimerView;
import com.normevia.tool.view.FlowLayout;
import com.normevia.tool.view.MyScrollView;
import com.normevia.tool.view.NoScrollListView;
import com.normevia.tool.weigit.MyToast;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class ActivityGoodsInfo extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner_img)
    Banner bannerImg;
    /**
     * Unit price and quantity used by addToCart and toBuySoon; initView sets them for products
     * without specs, and onActivityResult sets them after a spec is chosen.
     */
    float c_price = 0;
    int c_number = 0;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.fl)
    FlowLayout fl;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.ll_link)
    LinearLayout llLink;
    @BindView(R.id.ll_spec)
    LinearLayout llSpec;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.lv_spec_info)
    NoScrollListView lvSpecInfo;
    @BindView(R.id.tv_buyer_num)
    TextView tvBuyerNum;
    @BindView(R.id.xmv_1)
    XMarqueeView xmv1;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_buyer)
    LinearLayout llBuyer;
    @BindView(R.id.tv_spec_info)
    TextView tvSpecInfo;
    @BindView(R.id.view_note_spec)
    View viewNoteSpec;
    @BindView(R.id.tv_show_more_buyer)
    TextView tvShowMoreBuyer;
    @BindView(R.id.im_show_more_buyer)
    ImageView imShowMoreBuyer;
    @BindView(R.id.view_spec)
    View viewSpec;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.msv)
    MyScrollView msv;
    @BindView(R.id.tv_show_more_eva)
    TextView tvShowMoreEva;
    @BindView(R.id.im_show_more_eva)
    ImageView imShowMoreEva;
    @BindView(R.id.lv_eva)
    NoScrollListView lvEva;
    @BindView(R.id.ll_eva)
    LinearLayout llEva;
    @BindView(R.id.view_buyer)
    View viewBuyer;
    @BindView(R.id.view_eva)
    View viewEva;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.im_like)
    ImageView imLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.tv_add_to_cart)
    TextView tvAddToCart;
    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_spike)
    LinearLayout llSpike;
    @BindView(R.id.downTimeSPike)
    DownTimerView downTimeSPike;
    @BindView(R.id.tv_spike_original_price)
    TextView tvSpikeOriginalPrice;
    @BindView(R.id.tv_spike_price)
    TextView tvSpikePrice;
    @BindView(R.id.tv_spike_sale_count)
    TextView tvSpikeSaleCount;
    @BindView(R.id.tv_spike_last_count)
    TextView tvSpikeLastCount;
    @BindView(R.id.tv_good_name_spike)
    TextView tvGoodNameSpike;
    @BindView(R.id.fl_spike)
    FlowLayout flSpike;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.ll_ju)
    LinearLayout llJu;
    @BindView(R.id.downTimeJu)
    DownTimerView downTimeJu;
    @BindView(R.id.tv_ju_last)
    TextView tvJuLast;
    @BindView(R.id.tv_price_ju)
    TextView tvPriceJu;
    @BindView(R.id.fl_ju)
    FlowLayout flJu;
    @BindView(R.id.tv_good_name_ju)
    TextView tvGoodNameJu;
    @BindView(R.id.tv_ju_sale_count)
    TextView tvJuSaleCount;
    /**
     * Banner height in pixels, set equal to the screen width in init; the scroll listener fades
     * the title bar in over this distance.
     */
    int topHeight = 0;
    int pd_id = 0;
    int count_collect = 0;
    /**
     * pd_code comes from goodInfo in initView; g_code is the code of the chosen spec, or of the
     * product's single spec set, and is sent with cart and order requests.
     */
    String pd_code = "";
    String g_code = "";
    String selectSpecName = "";
    /**
     * When this is 1, the product needs a spec choice, so the add-to-cart and buy buttons open the
     * spec screen instead of acting at once.
     */
    int pd_use_spec;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_goods_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The banner is made square at the full screen width; for example, a 1080 px wide screen
        // gives a 1080 x 1080 banner and topHeight = 1080.
        int w = MyWindowUtil.getWidth(getMContext());
        ViewGroup.LayoutParams lp = bannerImg.getLayoutParams();
        lp.width = w;
        lp.height = w;
        bannerImg.setLayoutParams(lp);
        topHeight = w;
        pd_id = getIntent().getIntExtra("pd_id", 0);
        // A missing extra gives 0, so no request is made. Otherwise the scroll view stays hidden
        // until initView has filled it and makes it visible again.
        if (pd_id > 0) {
            msv.setVisibility(View.GONE);
            getGoodsInfo();
        }
        msv.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                int color = getResources().getColor(R.color.colorPrimaryDark);
                // The bar becomes fully opaque and shows its title once the scroll passes the
                // banner height minus 50 dp, which is the moment the banner is about to leave the
                // screen under the bar.
                if (y >= topHeight - DensityUtils.dp2px(getMContext(), 50)) {
                    rl.setBackgroundColor(Color.argb(255, Color.red(color), Color.green(color),
                            Color.blue(color)));
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    // The alpha rises in proportion to the scroll. With topHeight 1080 and 50 dp =
                    // 150 px, the limit is 930; at y = 465 the ratio is 0.5, giving alpha 127 and
                    // no title.
                    float ratio = (float) y / (topHeight - DensityUtils.dp2px(getMContext(), 50));
                    rl.setBackgroundColor(Color.argb((int) (ratio * 255), Color.red(color), Color.green(color),
                            Color.blue(color)));
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });
        // The coupon list is opened only for logged-in users; everyone else is sent to the login
        // screen.
        llDiscount.setOnClickListener(v -> {
            if (!LocalDate.ifLogin(getMContext())) {
                startActivity(new Intent(getMContext(), ActivityLogin.class));
            } else {
                startActivity(new Intent(getMContext(), ActivityGoodsCouponList.class));
                overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
            }
        });
        // Only pull-to-refresh is used. Each refresh reloads the whole product, and getGoodsInfo
        // ends the refresh animation in its onComplete.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getGoodsInfo();
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_cart, R.id.ll_spec, R.id.ll_link, R.id.ll_order, R.id.ll_like,
            R.id.ll_share, R.id.tv_add_to_cart, R.id.tv_to_buy})
    public void onViewClicked(View view) {
        // The like, share, order, contact and cart actions work without a login check. The spec,
        // add-to-cart and buy actions first send users who are not logged in to ActivityLogin.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_like:
                // count_collect > 0 means the product is already in the user's favourites, so the
                // same button either removes it or adds it.
                if (count_collect > 0) {
                    setUnLike();
                } else {
                    setLike();
                }
                break;
            case R.id.ll_share:
                new ShareUtil(getMContext()).startShare(new ShareUtil.ShareCallback() {
                    @Override
                    public void onComplete() {
                        MyToast.show(getMContext(), "分享成功");
                    }

                    @Override
                    public void onError(String Error) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ll_order:
                startActivity(new Intent(getMContext(), ActivityOrderList.class));
                break;
            case R.id.ll_link:
                doCall();
                break;
            case R.id.ll_cart:
                // The static tab field is set before the main tab screen starts, so that screen
                // can open on the cart tab.
                ActivityMainTab.current_tab = R.id.navigation_cart;
                startActivity(new Intent(getMContext(), ActivityMainTab.class));
                break;
            case R.id.ll_spec:
                if (!LocalDate.ifLogin(getMContext())) {
                    startActivity(new Intent(getMContext(), ActivityLogin.class));
                } else {
                    toSpec(0);
                }
                break;
            case R.id.tv_add_to_cart:
                if (!LocalDate.ifLogin(getMContext())) {
                    startActivity(new Intent(getMContext(), ActivityLogin.class));
                } else {
                    // Products with specs go through the spec screen with type 1, and its result
                    // returns to onActivityResult; products without specs use the g_code and price
                    // that initView set.
                    if (pd_use_spec == 1) {
                        toSpec(1);
                    } else {
                        addToCart();
                    }
                }
                break;
            case R.id.tv_to_buy:
                if (!LocalDate.ifLogin(getMContext())) {
                    startActivity(new Intent(getMContext(), ActivityLogin.class));
                } else {
                    if (pd_use_spec == 1) {
                        toSpec(2);
                    } else {
                        toBuySoon();
                    }
                }
                break;
        }
    }

    /**
     * Passes the product's spec definitions, name and photo from goodInfo to ActivitySpecSelect,
     * and requires getGoodsInfo to have filled goodInfo first. type is 0 from the spec row, 1 from
     * add-to-cart and 2 from buy. Request code 1000 is the code that onActivityResult checks.
     */
    void toSpec(int type) {
        Intent intent = new Intent(getMContext(), ActivitySpecSelect.class);
        String pd_property = MapUtil.getString(goodInfo, "pd_property");
        String pd_property_set = MapUtil.getString(goodInfo, "pd_property_set");
        String pd_name = MapUtil.getString(goodInfo, "pd_name");
        String pd_photo = MapUtil.getString(goodInfo, "pd_photo");
        intent.putExtra("pd_property", pd_property);
        intent.putExtra("pd_property_set", pd_property_set);
        intent.putExtra("pd_name", pd_name);
        intent.putExtra("pd_photo", pd_photo);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
    }

    /**
     * Shows the HTML fragment content inside a full page whose style stretches each img to 100%
     * width, so description pictures fit the screen. Caching is off, the cache and history are
     * cleared before each load, session cookies are removed, and JavaScript is enabled.
     * loadDataWithBaseURL resolves relative links and image paths in the fragment against the mall
     * base URL.
     */
    void setWeb(String content) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //设置自适应屏幕，两者合用
        webView.getSettings().setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists from API 21, and this check only runs it above 21. It lets
        // http resources load inside a page served from an https origin.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        CookieSyncManager.createInstance(getMContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        webView.clearCache(true);
        webView.clearHistory();
        StringBuffer sb = new StringBuffer();
        sb.append("<html lang='en'>")
                .append("<head>")
                .append("<meta charset='utf-8'>")
                .append("<style>")
                .append("img{width: 100%; }")
                .append("</style>")
                .append("</head>")
                .append("<body>").append(content).append("</body>")
                .append("</html>");
        webView.loadDataWithBaseURL("http://mall.example/", sb.toString(), "text/html",
                "utf-8", null);
    }

    /**
     * Requests the product_detail command for pd_id and the current member id. On flag == 1 it
     * replaces the five shared data fields and calls initView; any other flag shows an error
     * toast. When there is no network it only stops the refresh animation and returns.
     */
    void getGoodsInfo() {
        if (!isNetWorkOk()) {
            // The refresh spinner must be stopped here as well; otherwise a pull-to-refresh while
            // offline would keep spinning.
            refreshLayout.finishRefresh();
            return;
        }
        loadStart();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "product_detail");
        map.put("pd_id", pd_id + "");
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                // onComplete runs in the success case too, so it is where both the loading
                // indicator and the refresh animation are closed.
                loadStop();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Exception e) {
                LogError(e.toString());
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // The response nests the payload under data: the product itself under map, and
                // lists under comments, recommend_list and sales.
                if (MapUtil.getInt(map, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(map, "data");
                    cartCount = MapUtil.getInt(data, "cart_count");
                    evaList = MapUtil.getList(data, "comments");
                    goodInfo = MapUtil.getMap(data, "map");
                    recommendList = MapUtil.getList(data, "recommend_list");
                    buyerList = MapUtil.getList(data, "sales");
                    initView();
                } else {
                    MyToast.show(getMContext(), "请求错误");
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

    }

    int cartCount;
    Map<String, Object> goodInfo;
    List<Map<String, Object>> evaList;
    List<Map<String, Object>> recommendList;
    List<Map<String, Object>> buyerList;

    /**
     * Renders goodInfo, evaList and buyerList into the page. It runs again after each refresh,
     * after a countdown ends and after unliking, so each section either resets or fully replaces
     * what it showed before.
     */
    void initView() {
        // All three price layouts are hidden first, so the pd_activity_type branch below can show
        // exactly one of them, even when a later reload changes the activity type.
        llSpike.setVisibility(View.GONE);
        llJu.setVisibility(View.GONE);
        llNormal.setVisibility(View.GONE);
        // A new badge is bound to the cart button on every render and shows the cartCount from the
        // latest response.
        QBadgeView qBadgeView = new QBadgeView(getMContext());
        qBadgeView.bindTarget(llCart).setBadgeNumber(cartCount)
                .setBadgeGravity(GravityCompat.END | Gravity.TOP)
                .setGravityOffset(0, 0, true)
                .setBadgePadding(2, true)
                .setBadgeTextSize(10, true);
        List<String> banners = new ArrayList<>();

        // The main photo always comes first in the banner. It is followed by each non-empty path
        // from the pd_pics JSON array, and the array is skipped if Gson returns null for it.
        String pd_photo = MapUtil.getString(goodInfo, "pd_photo");
        banners.add(pd_photo);
        String pd_pics = MapUtil.getString(goodInfo, "pd_pics");
        Type type = new TypeToken<String[]>() {
        }.getType();
        String[] pd_pics_array = new Gson().fromJson(pd_pics, type);
        if (pd_pics_array != null) {
            for (String pd_pics_str :
                    pd_pics_array) {
                if (!TextUtils.isEmpty(pd_pics_str)) {
                    banners.add(pd_pics_str);
                }
            }
        }
        // The banner cycles through the images every 3000 ms; ImageAdapter adds the site base URL
        // to each path.
        bannerImg.setAdapter(new ImageAdapter(banners)).setIndicator(new RectangleIndicator(getMContext()))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.indicatorDark)
                .setLoopTime(3000)
                .start();
        pd_code = MapUtil.getString(goodInfo, "pd_code");
        int pd_seller = MapUtil.getInt(goodInfo, "pd_seller");
        String pd_name = MapUtil.getString(goodInfo, "pd_name");
        String pd_lable = MapUtil.getString(goodInfo, "pd_lable");
        String pd_lable_custom = MapUtil.getString(goodInfo, "pd_lable_custom");
        float pd_price = MapUtil.getFloat(goodInfo, "pd_price");
        float pd_original_price = MapUtil.getFloat(goodInfo, "pd_original_price");
        float pd_property_price1 = MapUtil.getFloat(goodInfo, "pd_property_price1");
        float pd_property_price2 = MapUtil.getFloat(goodInfo, "pd_property_price2");
        pd_use_spec = MapUtil.getInt(goodInfo, "pd_use_spec");
        // Built-in and custom labels are joined with a comma and split again, and empty pieces are
        // dropped. For example, pd_lable "" and pd_lable_custom "sale" give ",sale", which yields
        // the single label "sale".
        List<String> labels = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(it -> !it.isEmpty()).collect(Collectors.toList());
        fl.removeAllViews();
        int i = 0;
        for (String s :
                labels) {
            LinearLayout labelView = (LinearLayout) LayoutInflater.from(getMContext()).inflate(R.layout.item_hot_goods_label, null);
            TextView tv = labelView.findViewById(R.id.tv_name);
            tv.setText(s);
            // Label colours cycle through five styles by position, so the sixth label (i = 5) is
            // red again, like the first.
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
            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            fl.addView(labelView);
            i++;
        }
        tvGoodName.setText(pd_name);
        tvGoodNameSpike.setText(pd_name);
        tvGoodNameJu.setText(pd_name);
        tvSaleNum.setText("月销" + pd_seller + "份");
        tvSpikeSaleCount.setText("累计已销售" + pd_seller + "件");
        tvJuSaleCount.setText(pd_seller + "件已售");
        // With specs, each variant can cost something different, so the range from
        // pd_property_price1 to pd_property_price2 is shown. For example, 9.9 and 19.9 give a
        // range of the form "rmb 9.9~rmb 19.9", following the format_float pattern. The group
        // layout shows only the lower bound.
        if (pd_use_spec == 1) {
            tvPrice.setText(String.format("%s " + getString(R.string.format_float) + "~%s " + getString(R.string.format_float),
                    getString(R.string.rmb), pd_property_price1,
                    getString(R.string.rmb), pd_property_price2));
            tvSpikePrice.setText(String.format(getString(R.string.format_float) + "~" + getString(R.string.format_float),
                    pd_property_price1, pd_property_price2));
            tvPriceJu.setText(String.format(getString(R.string.format_float), pd_property_price1));
            llSpec.setVisibility(View.VISIBLE);
            tvSpikeOriginalPrice.setText("");
        } else {
            tvPrice.setText(String.format("%s " + getString(R.string.format_float), getString(R.string.rmb), pd_price));
            tvSpikePrice.setText(String.format(getString(R.string.format_float), pd_price));
            tvPriceJu.setText(String.format(getString(R.string.format_float), pd_price));
            llSpec.setVisibility(View.GONE);
            // A product without specs still carries its single spec set as a JSON object, and its
            // gcode becomes the g_code sent with the cart and order.
            String pd_property_set = MapUtil.getString(goodInfo, "pd_property_set");
            Map<String, Object> property_set = new Gson().fromJson(pd_property_set, GsonTool.MAP_TYPE);
            if (property_set != null) {
                g_code = MapUtil.getString(property_set, "gcode");
            } else {
                // If the spec set is missing or cannot be parsed, a fixed literal code is used as
                // g_code.
                g_code = "123456";
            }
            // Products without specs are added or bought as one unit at the list price, unless a
            // later spec result overwrites these values.
            c_price = pd_price;
            c_number = 1;
            // The original price is shown struck through next to the sale price. setFlags replaces
            // any other paint flags on that text.
            tvSpikeOriginalPrice.setText(String.format(getString(R.string.format_float), pd_original_price));
            tvSpikeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvSpikeLastCount.setText("");
        LocalDate.setBrowseList(getMContext(), pd_name, pd_photo, pd_id);
        String pd_parameter = MapUtil.getString(goodInfo, "pd_parameter");
        // pd_parameter is a JSON list of maps with pa_name and pa_value entries. A null or empty
        // list hides the list, its heading and the divider above it.
        List<Map<String, Object>> list_pd_parameter = new Gson().fromJson(pd_parameter, GsonTool.LIST_TYPE);
        if (list_pd_parameter == null || list_pd_parameter.size() == 0) {
            lvSpecInfo.setVisibility(View.GONE);
            tvSpecInfo.setVisibility(View.GONE);
            viewNoteSpec.setVisibility(View.GONE);
        } else {
            lvSpecInfo.setAdapter(new MyGoodsSpec(list_pd_parameter));
        }
        // Type 0 is the normal layout, 1 is the llJu activity with full start and end date-times,
        // and 2 is the llSpike activity with a daily time-of-day window. Any other value leaves
        // all three layouts hidden.
        int pd_activity_type = MapUtil.getInt(goodInfo, "pd_activity_type");
        if (pd_activity_type == 0) {
            //普通情况
            llNormal.setVisibility(View.VISIBLE);
        } else if (pd_activity_type == 1) {
            //聚优活动
            String pd_activity_time1 = MapUtil.getString(goodInfo, "pd_activity_time1");
            String pd_activity_time2 = MapUtil.getString(goodInfo, "pd_activity_time2");
            // If the current time falls outside the window, or the end time cannot be parsed, the
            // page falls back to the normal layout.
            if (DateUtils.isDateIn(pd_activity_time1, pd_activity_time2, "yyyy-MM-dd HH:mm:ss")) {

                try {
                    Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pd_activity_time2);
                    long end = endTime.getTime();
                    long leftMillis = end - System.currentTimeMillis();
                    // Splits the remaining milliseconds into hours, minutes and seconds. For
                    // example, 3,723,000 ms gives h = 1, m = 2, s = 3. Hours are not capped at 24,
                    // so two days left gives h = 48.
                    int h = (int) (leftMillis / (1000 * 60 * 60));
                    int m = (int) ((leftMillis % (1000 * 60 * 60)) / (1000 * 60));
                    int s = ((int) ((leftMillis % (1000 * 60 * 60)) % (1000 * 60))) / 1000;
                    downTimeJu.setTime(h, m, s);
                    downTimeJu.start(new DownTimerView.CallBack() {
                        @Override
                        public void countDowning(int hour, int minute, int second) {
                            Log.e("倒计时", hour + ":" + minute + ":" + second);
                        }

                        @Override
                        public void finish() {
                            // When the countdown ends, the product is reloaded so that initView
                            // can switch to whatever layout the server and clock now call for.
                            getGoodsInfo();
                        }
                    });
                    llJu.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    llNormal.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                llNormal.setVisibility(View.VISIBLE);
            }
        } else if (pd_activity_type == 2) {
            //秒杀活动
            String ps_time1 = MapUtil.getString(goodInfo, "ps_time1");
            String ps_time2 = MapUtil.getString(goodInfo, "ps_time2");
            // ps_time1 and ps_time2 hold only times of day; the countdown runs only when DateUtils
            // returns state 1.
            int state = DateUtils.getTimeInTimeState(ps_time1, ps_time2, "HH:mm:ss");
            if (state == 1) {
                try {
                    // Today's date from DateUtils is prefixed to the end time of day, giving a
                    // full date-time to count down to. If the combined string does not match the
                    // pattern, parsing throws and the normal layout is shown.
                    Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateUtils.getStringDateShort() + " " + ps_time2);
                    long end = endTime.getTime();
                    long leftMillis = end - System.currentTimeMillis();
                    int h = (int) (leftMillis / (1000 * 60 * 60));
                    int m = (int) ((leftMillis % (1000 * 60 * 60)) / (1000 * 60));
                    int s = ((int) ((leftMillis % (1000 * 60 * 60)) % (1000 * 60))) / 1000;
                    downTimeSPike.setTime(h, m, s);
                    downTimeSPike.start(new DownTimerView.CallBack() {
                        @Override
                        public void countDowning(int hour, int minute, int second) {
                            Log.e("倒计时", hour + ":" + minute + ":" + second);
                        }

                        @Override
                        public void finish() {
                            getGoodsInfo();
                        }
                    });
                    llSpike.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    llNormal.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                llNormal.setVisibility(View.VISIBLE);
            }
        }

        // With no buyers, the buyer row and its divider are hidden. With exactly one buyer, the
        // marquee switches to single-line mode.
        if (buyerList == null || buyerList.size() == 0) {
            llBuyer.setVisibility(View.GONE);
            viewBuyer.setVisibility(View.GONE);
        } else {
            tvBuyerNum.setText("" + buyerList.size());
            if (buyerList.size() == 1) {
                xmv1.setSingleLine(true);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            // The buyer list is repeated ten times to give the marquee a long feed; for example, 3
            // buyers become 30 entries.
            for (int j = 0; j < 10; j++) {
                list.addAll(buyerList);
            }
            xmv1.removeAllViews();
            try {
                xmv1.setAdapter(new MarqueeViewAdapter(list, getMContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This replaces the raw count set above with the text formatted by format_int.
            tvBuyerNum.setText(String.format(getString(R.string.format_int), buyerList.size()));
        }
        if (evaList == null || evaList.size() == 0) {
            llEva.setVisibility(View.GONE);
            viewEva.setVisibility(View.GONE);
        } else {
            // The show-more arrow and text appear only when there are more than two evaluations;
            // the adapter receives the whole list.
            if (evaList.size() > 2) {
                tvShowMoreEva.setVisibility(View.VISIBLE);
                imShowMoreEva.setVisibility(View.VISIBLE);
            }
            lvEva.setAdapter(new EvaInfoAdapter(getMContext(), evaList));
        }
        String pd_content = MapUtil.getString(goodInfo, "pd_content");
        setWeb(pd_content);
        // count_collect from the server decides the heart icon and tint, and whether the next tap
        // on ll_like adds or removes the favourite.
        count_collect = MapUtil.getInt(goodInfo, "count_collect");
        if (count_collect > 0) {
            imLike.setImageResource(R.drawable.like_yes);
            imLike.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } else {
            imLike.setImageResource(R.drawable.like_no);
            imLike.setColorFilter(getResources().getColor(R.color.textColor2));
        }
        // This shows the content again after init hid it, now that every section has been filled.
        msv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the screen is started, so it does not keep animating in the
        // background.
        xmv1.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        xmv1.stopFlipping();
    }

    /**
     * Posts product_collect for this product and member. On flag == 1 it sets count_collect to 1
     * and switches the icon, so the next tap calls setUnLike; any other flag shows an error toast.
     */
    void setLike() {
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "product_collect");
        map.put("pd_id", "" + pd_id);
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                LogError(e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if (MapUtil.getInt(map, "flag") == 1) {
                    MyToast.show(getMContext(), "收藏成功");
                    count_collect = 1;
                    imLike.setImageResource(R.drawable.like_yes);
                    imLike.setColorFilter(getResources().getColor(R.color.colorPrimary));
                } else {
                    MyToast.show(getMContext(), "请求错误");
                }
            }
        });
    }

    /**
     * Posts product_collect_remove. On success it starts getGoodsInfo, which loads the whole page
     * again, and then clears count_collect and the icon at once; the reloaded response sets
     * count_collect again when it arrives.
     */
    void setUnLike() {
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "product_collect_remove");
        map.put("pd_id", "" + pd_id);
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                LogError(e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                if (MapUtil.getInt(map, "flag") == 1) {
                    MyToast.show(getMContext(), "取消收藏成功");
                    getGoodsInfo();
                    count_collect = 0;
                    imLike.setImageResource(R.drawable.like_no);
                    imLike.setColorFilter(getResources().getColor(R.color.textColor2));
                } else {
                    MyToast.show(getMContext(), "请求错误");
                }
            }
        });
    }

    /**
     * Only request code 1000 with a non-null result is handled. Result code 1 adds to the cart and
     * 2 buys at once, matching the type values that the add-to-cart and buy buttons pass to
     * toSpec. The stored g_code, price and quantity are the values those two methods read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1000 && resultCode == 1) {
                g_code = data.getStringExtra("g_code");
                c_price = data.getFloatExtra("c_price", 0);
                // The quantity defaults to 1 and the price to 0 when the result leaves them out.
                c_number = data.getIntExtra("c_number", 1);
                selectSpecName = data.getStringExtra("selectSpecName");
                tvSpec.setText(String.format("已选择:%s", selectSpecName));
                addToCart();
            } else if (requestCode == 1000 && resultCode == 2) {
                g_code = data.getStringExtra("g_code");
                c_price = data.getFloatExtra("c_price", 0);
                c_number = data.getIntExtra("c_number", 1);
                selectSpecName = data.getStringExtra("selectSpecName");
                tvSpec.setText(String.format("已选择:%s", selectSpecName));
                toBuySoon();
            }
        }
    }

    /**
     * Cart counts are kept locally by CartNumUtil, keyed by product, spec code and member. The
     * server is called only when that spec is not yet in the local cart.
     */
    void addToCart() {
        int num = CartNumUtil.getCartNum(getMContext(),
                pd_id, g_code, LocalDate.getUserID(getMContext()));
        // The spec is already in the cart, so only the local count grows: for example, 2 in the
        // cart plus c_number 1 stores 3. No request is sent in this case.
        if (num > 0) {
            CartNumUtil.CartNum cartNum = new CartNumUtil.CartNum(pd_id, g_code,
                    num + c_number, LocalDate.getUserID(getMContext()));
            CartNumUtil.setCartNum(getMContext(), cartNum);
            MyToast.show(getMContext(), "添加到购物车成功");
        } else {
            // A new cart line is first created on the server with cart_create. The local count is
            // stored only once the server answers flag == 1, so a failed request leaves the local
            // cart unchanged.
            CartNumUtil.CartNum cartNum = new CartNumUtil.CartNum(pd_id, g_code,
                    c_number, LocalDate.getUserID(getMContext()));
            if (!isNetWorkOk()) {
                return;
            }

            loadStart();
            Map<String, Object> map = new HashMap<>();
            map.put("cmd", "cart_create");
            map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
            map.put("g_code", "" + g_code);
            map.put("pd_code", "" + pd_code);
            map.put("c_price", "" + c_price);
            map.put("c_number", "" + c_number);
            PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
                @Override
                public void onComplete() {
                    loadStop();
                }

                @Override
                public void onError(Exception e) {
                    LogError(e.toString());
                }

                @Override
                public void onResponse(Map<String, Object> map) {
                    if (MapUtil.getInt(map, "flag") == 1) {
                        CartNumUtil.setCartNum(getMContext(), cartNum);
                        MyToast.show(getMContext(), "添加到购物车成功");
                    } else {
                        MyToast.show(getMContext(), "请求错误");
                    }
                }
            });
        }
    }

    /**
     * Builds a one-item order list with code, name, unit price, quantity, total, category id, spec
     * JSON, photo and spec name. It then opens ActivitySureOrder with that list as a JSON string
     * in the goods extra.
     */
    void toBuySoon() {
        String value = "";
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("g_code", g_code);
        map.put("pd_name", MapUtil.getString(goodInfo, "pd_name"));
        map.put("oi_single_price", c_price);
        map.put("oi_number", c_number);
        // The total is the quantity times the unit price in float arithmetic; for example, 2 × 9.9
        // gives about 19.8.
        map.put("oi_price", c_number * c_price);
        map.put("pt_id", "" + MapUtil.getInt(goodInfo, "pt_id"));
        map.put("pd_code", "" + MapUtil.getString(goodInfo, "pd_code"));
        String pd_property_set = MapUtil.getString(goodInfo, "pd_property_set");
        if (pd_use_spec == 1) {
            List<Map<String, Object>> specList = new Gson().fromJson(pd_property_set, GsonTool.LIST_TYPE);

            if (specList != null) {
                // For products with specs, pd_property_set is a JSON list of variants, and only
                // the entries whose gcode equals the chosen g_code are kept.
                specList = Stream.of(specList).filter(it -> MapUtil.getString(it, "gcode").equals(g_code))
                        .collect(Collectors.toList());
            }
            // If no variant matches, or the list cannot be parsed, a toast asks the user to choose
            // a spec and nothing is opened.
            if (specList == null || specList.isEmpty()) {
                MyToast.show(getMContext(), "请选择规格");
                return;
            }
            // Only the first matching variant is sent, as JSON in pd_json. Products without specs
            // send their whole single spec set string instead.
            value = new Gson().toJson(specList.get(0));
            map.put("pd_json", value);
        } else {
            map.put("pd_json", pd_property_set);
        }
        map.put("pd_photo", MapUtil.getString(goodInfo, "pd_photo"));
        // This put replaces the earlier pd_code entry with the value initView stored in the field.
        map.put("pd_code", pd_code);
        map.put("selectSpecName", selectSpecName);
        list.add(map);
        value = new Gson().toJson(list);
        startActivity(new Intent(getMContext(), ActivitySureOrder.class).putExtra("goods", value));
    }

    /**
     * Reads sys_phone from the app config and asks for confirmation before opening the phone app.
     * ACTION_DIAL only fills in the number; the user still places the call. An empty number does
     * nothing.
     */
    void doCall() {
        String phone = MapUtil.getString(App.getInstance().getConfig(), "sys_phone");
        if (!TextUtils.isEmpty(phone)) {
            new AlertDialog.Builder(getMContext()).setMessage("是否拨打电话:" + phone).setPositiveButton("是", (dialog, which) -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }).setNegativeButton("否", null).show();
        }
    }


    /**
     * List adapter for the product parameter table: each row shows pa_name and pa_value from one
     * map in list.
     */
    class MyGoodsSpec extends BaseAdapter {
        List<Map<String, Object>> list;

        public MyGoodsSpec(List<Map<String, Object>> list) {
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

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the Holder stored in its tag, so ButterKnife binding runs only
            // when a row is first inflated.
            Holder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_good_spec, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The first row gets rounded top corners and the last row rounded bottom corners. A
            // one-row list takes only the first branch, so its single row has top corners only.
            if (position == 0) {
                //第一行
                holder.tvName.setBackgroundResource(R.drawable.bg_dark1_top_left_radius10);
                holder.tvValue.setBackgroundResource(R.drawable.bg_dark2_top_right_radius10);
            } else if (position == getCount() - 1) {
                holder.tvName.setBackgroundResource(R.drawable.bg_dark1_bottom_left_radius10);
                holder.tvValue.setBackgroundResource(R.drawable.bg_dark2_bottom_right_radius10);
            } else {
                holder.tvName.setBackgroundResource(R.drawable.bg_dark1);
                holder.tvValue.setBackgroundResource(R.drawable.bg_dark2);
            }
            holder.tvName.setText(MapUtil.getString(list.get(position), "pa_name"));
            holder.tvValue.setText(MapUtil.getString(list.get(position), "pa_value"));
            return convertView;
        }

        class Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_value)
            TextView tvValue;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Feeds the buyer marquee: each item shows a map's wx_nickname and wx_icon.
     */
    public class MarqueeViewAdapter extends XMarqueeViewAdapter<Map<String, Object>> {
        private Context mContext;

        public MarqueeViewAdapter(List<Map<String, Object>> datas, Context context) {
            super(datas);
            mContext = context;

        }

        @Override
        public View onCreateView(XMarqueeView parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buyer, null);
        }

        @Override
        public void onBindView(View parent, View view, final int position) {
            // A new Holder binds the row on every call, because this adapter keeps no tag on the
            // view.
            Holder holder = new Holder(view);
            holder.tvName.setText(MapUtil.getString(mDatas.get(position), "wx_nickname"));
            // Avatars load through the activity's context, are cropped to fill the view with 30 px
            // rounded corners, and show no_pic until loading ends.
            GlideApp.with(getMContext()).load(MapUtil.getString(mDatas.get(position), "wx_icon"))
                    .placeholder(R.drawable.no_pic).transform(new CenterCrop(), new RoundedCorners(30)).into(holder.im);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "position" + position, Toast.LENGTH_SHORT).show();
                }
            });
        }

        class Holder {
            @BindView(R.id.im)
            ImageView im;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Banner adapter whose items are image paths relative to the mall site.
     */
    public class ImageAdapter extends BannerAdapter<String, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.banner_home_ad, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // Each path is appended to the site base URL, so a value such as "a.jpg" loads from
            // the base URL followed by a.jpg.
            GlideApp.with(getMContext()).load("http://mall.example/" + data)
                    .placeholder(R.drawable.no_pic).transform(new CenterCrop(), new RoundedCorners(30)).into(holder.im);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView im;
            View view;

            public BannerViewHolder(@NonNull View v) {
                super(v);
                view = v;
                im = v.findViewById(R.id.im);
                // Each banner image is sized to a screen-width square, the same size init gives
                // the banner itself.
                int w = MyWindowUtil.getWidth(getMContext());
                ViewGroup.LayoutParams lp = im.getLayoutParams();
                lp.width = w;
                lp.height = w;
                im.setLayoutParams(lp);
            }
        }
    }
}
