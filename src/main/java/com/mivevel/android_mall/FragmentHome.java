/*
 * Builds the mall home screen from a single "mall_home" request. initView sizes the banners and
 * the new-goods image from the screen width and wires pull-to-refresh to getHome, while initData
 * hides the scroll view and calls getHome once. On a response with flag 1, getHome stores the ad,
 * category and product lists in fields, derives per-page, per-category and new-goods lists from
 * them, then calls setView. setView and the methods after it each schedule the next through a
 * Handler delay: ad banner, category pager, new goods, category rows, product grid. Each step
 * reads the list fields, so none of them may run before a successful response.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mivevel.android_mall.base.BaseFragment;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.goods.ActivityGoodsList;
import com.mivevel.android_mall.goods.GoodsListAdapter;
import com.mivevel.android_mall.tools.GlideApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.FlowLayout;
import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHome extends BaseFragment {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner2)
    Banner banner2;
    @BindView(R.id.im_new)
    ImageView imNew;
    @BindView(R.id.ll_item_new)
    LinearLayout llItemNew;
    @BindView(R.id.nlv)
    NoScrollListView nlv;
    @BindView(R.id.ngv)
    NoScrollGridView ngv;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * 焦点图
     */
    List<Map<String, Object>> focusList;

    /**
     * 分类
     */
    List<Map<String, Object>> typeList;

    /**
     * 商品列表
     */
    List<Map<String, Object>> productList;

    /**
     * 分类分页（每页8个）
     */
    List<Map<String, Object>> typeFocusList;

    /**
     * 分类商品
     */
    List<Map<String, Object>> typeGoodsList;

    /**
     * 新品上线商品
     */
    List<Map<String, Object>> newGoodsList;

    /**
     * 猜你喜欢
     */
    List<Map<String, Object>> likeGoodsList;

    @Override
    protected int getLayoutResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // The ad banner is the screen width minus 30 dp, with height kept at 260/750 of that
        // width. For example, a 1080 px screen at density 3 gives 990 px wide and 990*260/750 =
        // 343 px high after integer division.
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        int width = MyWindowUtil.getWidth(getMContext());
        int width0 = width - DensityUtils.dp2px(getMContext(), 30);
        int height0 = width0 * 260 / 750;
        lp.width = width0;
        lp.height = height0;
        banner.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = banner2.getLayoutParams();
        lp2.width = width;
        // Default category pager height fits two rows of icons; setTypeMenu shrinks it to 100 dp when
        // there is only one row.
        lp2.height = DensityUtils.dp2px(getMContext(), 190);
        banner2.setLayoutParams(lp2);

        // Same 990 px width for the new-goods header image, with height at 160/1158 of the width:
        // 990*160/1158 = 136 px.
        ViewGroup.LayoutParams lp3 = imNew.getLayoutParams();
        lp3.width = width0;
        lp3.height = width0 * 160 / 1158;
        imNew.setLayoutParams(lp3);

        // A pull-down reruns the whole home request, and all sections are rebuilt from the new
        // lists in setView.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHome();
            }
        });
        // Only pull-down refresh is offered; the single home request has no further pages to load.
        refreshLayout.setEnableLoadMore(false);

    }

    /**
     * Left empty, so this hook triggers no reload; fetching happens only in initData and on
     * pull-to-refresh.
     */
    @Override
    protected void initDataAgain() {

    }

    @Override
    protected void initData() {
        // The content stays hidden until setView runs after the first response with flag 1. If
        // that never arrives, the scroll view stays hidden.
        sv.setVisibility(View.GONE);
        getHome();
    }

    private void getHome() {
        // With no network nothing is requested, so the refresh spinner is finished here rather
        // than by onComplete.
        if (!isNetWorkOk()) {
            refreshLayout.finishRefresh();
            return;
        }
        // Paired with loadStop in onComplete.
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "mall_home");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                // Only logs, so the lists and views from any earlier load stay as they were.
                LogError(e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                // Any other flag leaves every field and view unchanged.
                if (MapUtil.getInt(data, "flag") == 1) {

                    Map<String, Object> homeData = MapUtil.getMap(data, "data");

                    focusList = MapUtil.getList(homeData, "focus");
                    typeList = MapUtil.getList(homeData, "type");
                    productList = MapUtil.getList(homeData, "products");

                    LogInfo(typeList.toString());
                    LogInfo(productList.toString());

                    // Pages of eight categories. The page count (size - 1) / 8 + 1 is the ceiling
                    // for a non-empty list: 19 categories give 18/8+1 = 3 pages holding 0-7, 8-15
                    // and 16-18. With 0 categories, (-1)/8 truncates to 0, so one empty page is
                    // still added.
                    typeFocusList = new ArrayList<>();
                    for (int j = 0; j < (typeList.size() - 1) / 8 + 1; j++) {
                        List<Map<String, Object>> list = new ArrayList<>();
                        for (int i = j * 8; i < typeList.size() && i < (j * 8) + 8; i++) {
                            list.add(typeList.get(i));
                        }
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("menus", list);
                        typeFocusList.add(map2);
                    }

                    // typeGoodsList starts as the same list object as typeList, and the map step
                    // adds "goods" to each category map in place. The maps in typeList and in
                    // typeFocusList's pages therefore carry the goods too.
                    typeGoodsList = typeList;
                    typeGoodsList = Stream.of(typeGoodsList).map(value -> {
                        int pt_id = MapUtil.getInt(value, "pt_id");
                        // A category's goods are the products whose pt_id matches it and whose
                        // pd_set2 is 1, in productList order.
                        value.put("goods", Stream.of(productList).filter(product -> {
                            int product_pt_id = MapUtil.getInt(product, "pt_id");
                            int pd_set2 = MapUtil.getInt(product, "pd_set2");
                            return product_pt_id == pt_id && pd_set2 == 1;
                        }).collect(Collectors.toList()));
                        return value;
                    }).collect(Collectors.toList());
                    // This filter builds a new list, so categories without goods drop out of the
                    // category rows only. typeList keeps them, and the menu pager still shows
                    // every category.
                    typeGoodsList = Stream.of(typeGoodsList).filter(value -> {
                        List<Map<String, Object>> goods = MapUtil.getList(value, "goods");
                        return goods != null && goods.size() > 0;
                    }).collect(Collectors.toList());

                    // Products with pd_set1 equal to 1 form the new-goods strip; setNewGoods shows
                    // at most five of them.
                    newGoodsList = Stream.of(productList).filter(value -> MapUtil.getInt(value, "pd_set1") == 1).collect(Collectors.toList());

                    setView();

                }
            }

            @Override
            public void onComplete() {
                loadStop();
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Starts a chain of posted steps. Delays of 100, 100, 100 and 500 ms mean the product grid
     * gets its adapter about 800 ms after this call.
     */
    private void setView() {
        sv.setVisibility(View.VISIBLE);
        //广告
        banner.setAdapter(new ImageAdapter(focusList))
                .setIndicator(new CircleIndicator(getMContext()))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.indicatorDark)
                .start();

        // Method reference keeps the remaining sections out of this call; each later step runs in
        // its own posted message.
        new Handler().postDelayed(this::setTypeMenu, 100);
    }

    /**
     * Sizes and fills the category pager from typeFocusList, then schedules setNewGoods.
     */
    private void setTypeMenu() {
        //分类
        if (typeList.size() <= 4) {//只有一行的时候，设置高度

            // With five or more categories, the 190 dp height from initView is kept.
            int width = MyWindowUtil.getWidth(getMContext());

            ViewGroup.LayoutParams lp = banner2.getLayoutParams();
            lp.width = width;
            lp.height = DensityUtils.dp2px(getMContext(), 100);
            banner2.setLayoutParams(lp);
        }
        // Unlike the ad banner, no start call is made here; the selected dot uses colorPrimary
        // rather than white.
        banner2.setAdapter(new MenuAdapter(typeFocusList))
                .setIndicator(new CircleIndicator(getMContext()))
                .setIndicatorNormalColorRes(R.color.indicatorDark)
                .setIndicatorSelectedColorRes(R.color.colorPrimary);
        new Handler().postDelayed(this::setNewGoods, 100);
    }

    private void setNewGoods() {
        //新品
        llItemNew.removeAllViews();
        // Caps the strip at five cards. A 10 dp spacer goes between cards but not after the last,
        // so 3 goods give card, spacer, card, spacer, card.
        int count = Math.min(newGoodsList.size(), 5);
        for (int i = 0; i < count; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_view_new, null);
            ItemHolder holder = new ItemHolder(view);
            llItemNew.addView(view);
            // pd_id is read per iteration so each card's click opens its own product.
            int pd_id = MapUtil.getInt(newGoodsList.get(i), "pd_id");
            view.setOnClickListener(v -> {
                //商品详情
                startActivity(new Intent(getMContext(), ActivityGoodsInfo.class)
                        .putExtra("pd_id", pd_id));
            });
            if (i != count - 1) {
                View spacer = new View(getMContext());
                spacer.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getMContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT));
                llItemNew.addView(spacer);
            }
            setNewGoodsItem(holder, newGoodsList.get(i));
        }

        new Handler().postDelayed(this::setTypeGoods, 100);
    }

    private void setTypeGoods() {
        //商品分类
        nlv.setAdapter(new TypeGoodsAdapter());

        // The longest delay in the chain precedes the full product grid.
        new Handler().postDelayed(this::setGoodsGrid, 500);
    }

    private void setGoodsGrid() {
        //商品列表
        ngv.setAdapter(new GoodsListAdapter(productList, getMContext()));
        ngv.setOnItemClickListener((parent, view, position, id) -> {
            // position is used directly as an index into productList, so the grid's order has to
            // match that list.
            int pd_id = MapUtil.getInt(productList.get(position), "pd_id");
            startActivity(new Intent(getMContext(), ActivityGoodsInfo.class)
                    .putExtra("pd_id", pd_id));
        });

    }

    /**
     * Each pager page is one map from typeFocusList whose "menus" list holds up to eight
     * categories. A fresh MenuItemAdapter is built for it on every bind.
     */
    public class MenuAdapter extends BannerAdapter<Map<String, Object>, MenuAdapter.BannerViewHolder> {

        public MenuAdapter(List<Map<String, Object>> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.banner_menu, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, Map<String, Object> data, int position, int size) {
            List<Map<String, Object>> list = MapUtil.getList(data, "menus");
            holder.gv.setAdapter(new MenuItemAdapter(list));
            // position2 counts within this page's list, not across all categories, so the lookup
            // uses the same page list the grid shows.
            holder.gv.setOnItemClickListener((parent, view, position2, id) -> {
                //分类详情
                int pt_id = MapUtil.getInt(list.get(position2), "pt_id");
                String pt_name = MapUtil.getString(list.get(position2), "pt_name");
                startActivity(new Intent(getMContext(), ActivityGoodsList.class)
                        .putExtra("pt_id", pt_id)
                        .putExtra("pt_name", pt_name));
            });
        }


        class BannerViewHolder extends RecyclerView.ViewHolder {
            View view;
            GridView gv;

            public BannerViewHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                this.gv = view.findViewById(R.id.gv);
            }
        }
    }

    /**
     * Ad pager over focusList. Each item's f_pic is a relative path that is prefixed with the site
     * root before loading.
     */
    public class ImageAdapter extends BannerAdapter<Map<String, Object>, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<Map<String, Object>> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.banner_home_ad, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, Map<String, Object> data, int position, int size) {
            String f_pic = "http://mall.example/" + MapUtil.getString(data, "f_pic");
            GlideApp.with(getMContext()).load(f_pic).priority(Priority.IMMEDIATE).into(holder.im);
        }


        class BannerViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView im;

            public BannerViewHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                this.im = view.findViewById(R.id.im);
            }
        }
    }

    /**
     * Fills one new-goods card: labels, photo, name and price.
     */
    private void setNewGoodsItem(ItemHolder holder, Map<String, Object> item) {

        String pd_photo = "http://mall.example/" + MapUtil.getString(item, "pd_photo");//商品图
        String pd_name = MapUtil.getString(item, "pd_name");//商品名
        String pd_lable = MapUtil.getString(item, "pd_lable");//标签
        String pd_lable_custom = MapUtil.getString(item, "pd_lable_custom");//自定义标签
        float pd_price = MapUtil.getFloat(item, "pd_price");//价格
        float pd_property_price1 = MapUtil.getFloat(item, "pd_property_price1");//规格价
        int pd_use_spec = MapUtil.getInt(item, "pd_use_spec");//是否有规格

        // Built-in and custom labels are joined with a comma, split, and stripped of empty
        // entries. "hot," + "," + "gift" becomes "hot,,gift", then "hot", "", "gift", and finally
        // "hot" and "gift".
        List<String> list = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        // The card is freshly inflated, but clearing first keeps a reused FlowLayout from stacking
        // old labels.
        holder.fl.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String value = list.get(i);
            LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.item_hot_goods_label, null);
            TextView tv = ll.findViewById(R.id.tv_name);
            tv.setText(value);
            // Colours cycle every five labels: index 0 is red, 4 yellow, and index 5 wraps back to
            // red.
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
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.fl.addView(ll);
        }
        GlideApp.with(getMContext()).load(pd_photo).placeholder(R.drawable.no_pic).into(holder.imGoodsIcon);
        holder.name.setText(pd_name);
        // Goods with pd_use_spec 1 show pd_property_price1 instead of pd_price. Float
        // concatenation prints at least one decimal, so 10 shows as "10.0" and 12.5 as "12.5".
        if (pd_use_spec == 1) {
            holder.tvMoney.setText(pd_property_price1 + "");
        } else {
            holder.tvMoney.setText(pd_price + "");
        }

    }


    /**
     * Same layout and label rules as setNewGoodsItem, for cards inside the category rows. The only
     * differences are that the photo load is delayed and not animated.
     */
    private void setTypeGoodsItem(ItemHolder2 holder, Map<String, Object> item) {
        String pd_photo = "http://mall.example/" + MapUtil.getString(item, "pd_photo");//商品图
        String pd_name = MapUtil.getString(item, "pd_name");//商品名
        String pd_lable = MapUtil.getString(item, "pd_lable");//标签
        String pd_lable_custom = MapUtil.getString(item, "pd_lable_custom");//自定义标签
        float pd_price = MapUtil.getFloat(item, "pd_price");//价格
        float pd_property_price1 = MapUtil.getFloat(item, "pd_property_price1");//规格价
        int pd_use_spec = MapUtil.getInt(item, "pd_use_spec");//是否有规格

        List<String> list = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        holder.fl.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String value = list.get(i);
            LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.item_hot_goods_label, null);
            TextView tv = ll.findViewById(R.id.tv_name);
            tv.setText(value);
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
            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.fl.addView(ll);
        }
        // The photo request is issued one second later. The lambda captures this card's holder and
        // URL, so the load goes to this card's image view.
        new Handler().postDelayed(() -> GlideApp.with(getMContext()).load(pd_photo).placeholder(R.drawable.no_pic).dontAnimate().into(holder.imGoodsIcon), 1000);
        holder.name.setText(pd_name);
        if (pd_use_spec == 1) {
            holder.tvMoney.setText(pd_property_price1 + "");
        } else {
            holder.tvMoney.setText(pd_price + "");
        }


    }


    /**
     * Adapter for the icon grid on one category page. getItem and getItemId return placeholders,
     * and the click handler in MenuAdapter reads the same list directly instead.
     */
    class MenuItemAdapter extends BaseAdapter {

        List<Map<String, Object>> list;

        public MenuItemAdapter(List<Map<String, Object>> list) {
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
            MenuItemAdapter.Holder holder;
            // A reused cell keeps its Holder in the tag, so binding runs only once per inflated
            // cell.
            if (convertView != null) {
                holder = (MenuItemAdapter.Holder) convertView.getTag();
            } else {
                convertView = getLayoutInflater().inflate(R.layout.item_menu, parent, false);
                holder = new MenuItemAdapter.Holder(convertView);
                convertView.setTag(holder);
            }
            Map<String, Object> map = list.get(position);
            String pt_icon = "http://mall.example/" + MapUtil.getString(map, "pt_icon");
            String pt_name = MapUtil.getString(map, "pt_name");
            holder.text.setText(pt_name);
            GlideApp.with(getMContext()).load(pt_icon).placeholder(R.drawable.no_pic).dontAnimate().into(holder.iv);
            return convertView;
        }

        class Holder {
            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.text)
            TextView text;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Reads the typeGoodsList field on every call. Its count and rows therefore follow the list
     * built by the latest successful getHome.
     */
    class TypeGoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeGoodsList.size();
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
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
            } else {
                convertView = getLayoutInflater().inflate(R.layout.item_home_type, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            Map<String, Object> item = typeGoodsList.get(position);

            String pt_banner = "http://mall.example/" + MapUtil.getString(item, "pt_banner");//分类广告图

            GlideApp.with(getMContext()).load(pt_banner).transform(new CenterCrop(), new GranularRoundedCorners(30, 30, 0, 0)).placeholder(R.drawable.no_pic2).dontAnimate().into(holder.imType);

            List<Map<String, Object>> goods = MapUtil.getList(item, "goods");
            // A reused row still holds the cards of the category it last showed. Clearing first
            // keeps cards from piling up across categories.
            holder.llItemNew.removeAllViews();
            setItem(goods, holder);
            return convertView;
        }

        /**
         * Adds one card per good with no cap, unlike the five-card limit in setNewGoods, and puts
         * a 10 dp spacer between cards.
         */
        void setItem(List<Map<String, Object>> goods, Holder holder) {
            for (int i = 0; i < goods.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_view_type, null);
                ItemHolder2 holder2 = new ItemHolder2(view);
                int pd_id = MapUtil.getInt(goods.get(i), "pd_id");
                view.setOnClickListener(v -> {
                    //商品详情
                    startActivity(new Intent(getMContext(), ActivityGoodsInfo.class)
                            .putExtra("pd_id", pd_id));
                });
                holder.llItemNew.addView(view);
                if (i != goods.size() - 1) {
                    View spacer = new View(getMContext());
                    spacer.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getMContext(), 10), ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.llItemNew.addView(spacer);
                }
                setTypeGoodsItem(holder2, goods.get(i));
            }
        }

        class Holder {
            @BindView(R.id.im_type)
            ImageView imType;
            @BindView(R.id.ll_item_new)
            LinearLayout llItemNew;

            Holder(View view) {
                ButterKnife.bind(this, view);
                // The category banner is the screen width minus 30 dp, with a third of that as
                // height: 990 px wide gives 330 px high.
                int width = MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 30);
                int height = width / 3;
                imType.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        }
    }


    class ItemHolder2 {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.im_goods_icon)
        ImageView imGoodsIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.fl)
        FlowLayout fl;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.im_add)
        ImageView imAdd;

        ItemHolder2(View view) {
            ButterKnife.bind(this, view);

            // Square photo a third of the screen width after 50 dp: 1080 px at density 3 gives
            // (1080-150)/3 = 310 px.
            int width = (MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 50)) / 3;
            imGoodsIcon.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        }
    }

    class ItemHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.im_goods_icon)
        ImageView imGoodsIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.fl)
        FlowLayout fl;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.im_add)
        ImageView imAdd;

        ItemHolder(View view) {
            ButterKnife.bind(this, view);

            // Same third-of-width square as ItemHolder2 minus a further 20 dp: 310 - 60 = 250 px
            // at density 3.
            int width = (MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 50)) / 3 - DensityUtils.dp2px(getMContext(), 20);
            imGoodsIcon.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        }
    }

    /**
     * Opens the goods list with no pt_id or pt_name extras, unlike a category tap in MenuAdapter.
     */
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        //找好货
        startActivity(new Intent(getMContext(), ActivityGoodsList.class));
    }
}
