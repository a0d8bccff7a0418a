/*
 * Builds a shop home screen as one six-column list of typed rows: a picture carousel, a paged
 * category menu, optional spike, ju and new-goods sections with horizontal product strips, a
 * header and strip for each category that has featured goods, and a titled two-column grid of
 * every product. Loading is a chain of requests run in a fixed order: season times, then spike
 * goods when a season is in state 1, then ju goods, then the home data, each step starting the
 * next from its response handler. getHome() assembles all rows into dataList from what the earlier
 * steps left in spikeList and juList, and setView() reveals them five rows at a time as the list
 * is scrolled to its end. HomeItem carries each row's type, span and data, and
 * MultipleItemQuickAdapter binds it, handing product strips to nested adapters.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.mivevel.android_mall.base.BaseFragment;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.goods.ActivityGoodsList;
import com.mivevel.android_mall.marketing.ActivitySpike;
import com.mivevel.android_mall.tools.GlideApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the row lists and paging state that the request chain writes and the adapters read; the
 * adapters are inner classes so they can use the fragment's context, inflater and startActivity.
 */
public class FragmentHome2 extends BaseFragment {

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rl)
    RecyclerView rl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Single adapter for every home row; its rows start as dataListShow and grow page by page in
     * setView().
     */
    MultipleItemQuickAdapter multipleItemQuickAdapter;
    /**
     * Every row built by the last successful getHome() response, in display order; null until that
     * response arrives, and replaced whole on each later one.
     */
    List<FragmentHome2.HomeItem> dataList;
    /**
     * The rows revealed so far: the leading entries of dataList in the same order, so a position
     * here is also a valid position in dataList.
     */
    List<FragmentHome2.HomeItem> dataListShow;
    /**
     * Spike products from the latest getSpikeGoodsList() response; getSpikeTime() sets it to null
     * each round, so getHome() adds a spike section only when that round returned goods.
     */
    List<Map<String, Object>> spikeList;
    /**
     * Ju products from getJUGoodsList(); it is only overwritten when a response has flag 1, so a
     * round without flag 1 leaves the previous list in place.
     */
    List<Map<String, Object>> juList;

    @Override
    protected int getLayoutResourceID() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initDataAgain() {

    }

    @Override
    protected void initView() {
        // Pull-to-refresh is on but the refresh layout's own load-more is off; paging runs through
        // the adapter's load-more module instead.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting page first makes the next getHome() response go through the page-1 branch
            // of setView(), replacing the shown rows instead of appending to them.
            page=1;
            getSpikeTime();
            // The spinner is closed at once; the request chain carries on afterwards, and its
            // callbacks call finishRefresh again when they complete.
            refreshLayout.finishRefresh();
        });
    }

    @Override
    protected void initData() {
        // Starts the request chain before the adapter is created; rows only reach the adapter
        // later, through getHome() and setView() in the response callbacks.
        getSpikeTime();

        dataListShow = new ArrayList<>();
        multipleItemQuickAdapter = new FragmentHome2.MultipleItemQuickAdapter(dataListShow);
        // Six spans per grid row: full-width rows take all 6, and the per-product cards take 3, so
        // two cards sit side by side.
        rl.setLayoutManager(new GridLayoutManager(getMContext(), 6));

        // Reads dataList rather than the adapter's rows; this works because the shown rows are the
        // leading entries of dataList in the same order, so equal positions name the same row.
        multipleItemQuickAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> dataList.get(position).getSpanSize());
        // Passes three 10dp spacings, each converted to pixels for the screen density, to the row
        // decoration.
        rl.addItemDecoration(new HomeItemDecoration(DensityUtils.dp2px(getMContext(), 10), DensityUtils.dp2px(getMContext(), 10), DensityUtils.dp2px(getMContext(), 10)));

        multipleItemQuickAdapter.setAnimationEnable(true);
        // With auto load-more the module asks for the next page once the list reaches its end; the
        // listener below raises page and lets setView() append that page.
        multipleItemQuickAdapter.getLoadMoreModule().setAutoLoadMore(true);
        multipleItemQuickAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before setView() so it slices the new page, e.g. page 2 covers
                // dataList entries 5 to 9.
                page++;
                setView();
            }
        });
        multipleItemQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Only single goods rows carry a goodsItem to open; the horizontal goods rows
                // leave it null, and their own inner adapters handle taps.
                FragmentHome2.HomeItem item = (FragmentHome2.HomeItem) baseQuickAdapter.getData().get(i);
                if (item.itemType == FragmentHome2.HomeItem.NEW_GOODS || item.itemType == FragmentHome2.HomeItem.TYPE_GOODS || item.itemType == HomeItem.LIKE_GOODS) {
                    Map<String, Object> goodsItem = item.goodsItem;
                    if (goodsItem != null) {
                        startActivity(new Intent(getMContext(), ActivityGoodsInfo.class).putExtra("pd_id", MapUtil.getInt(goodsItem, "pd_id")));
                    }
                }
            }
        });
        rl.setAdapter(multipleItemQuickAdapter);
    }

    /**
     * Reveals dataList five rows at a time: page 1 replaces the shown rows with the first five and
     * turns load-more on; each later page appends the next slice, and once nothing is left it
     * turns load-more off. With 12 rows, page 1 shows 0–4, page 2 adds 5–9, page 3 adds 10–11, and
     * page 4 finds 12 not above 15 and stops.
     */
    private void setView() {
        if (page == 1) {
            // With fewer than five rows, limit(5) just returns all of them.
            dataListShow = Stream.of(dataList).limit(5).collect(Collectors.toList());
            multipleItemQuickAdapter.setList(dataListShow);
            // Load-more is switched back on here because an earlier pass may have turned it off
            // after reaching the end of the old rows.
            multipleItemQuickAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            //还有更多分页
            if (dataList.size() > (page - 1) * 5) {
                // skip(page*5-5) jumps past the pages already shown, and the limit is the smaller
                // of 5 and the rows left, e.g. 12 rows on page 3 gives skip 10 and limit min(5, 2)
                // = 2.
                List<HomeItem> pageItems = Stream.of(dataList).skip(page * 5 - 5).limit(Math.min(5, dataList.size() - (page - 1) * 5)).collect(Collectors.toList());
                dataListShow.addAll(pageItems);
                // addData inserts only the new slice, so the rows already on screen are not
                // rebound.
                multipleItemQuickAdapter.addData(pageItems);
                multipleItemQuickAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }//没有更多分页了
            else {
                // No rows remain past the pages already shown, so the module stops asking for
                // more.
                multipleItemQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
            // Ends the pending load-more in both branches; the page-1 branch has none to end,
            // since it is reached from getHome() rather than the load-more listener.
            multipleItemQuickAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 1-based number of the last page of five rows revealed by setView(); reset to 1 on refresh
     * and raised by load-more.
     */
    int page = 1;

    /**
     * The search bar opens the goods list with no filter extras.
     */
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        startActivity(new Intent(getMContext(), ActivityGoodsList.class));
    }

    /**
     * Last step of the load chain: requests the home data and turns it into dataList. Rows are
     * added in a fixed order: carousel, menu pager, spike and ju sections when the earlier steps
     * left non-empty lists, the new-goods section, a header and strip per category with featured
     * goods, a title row, then one half-width card per product. It does nothing when the network
     * is down, and a response without flag 1 leaves the rows as they were.
     */
    private void getHome() {
        if (!isNetWorkOk()) return;
        // Each request in the chain opens the loading state here and closes it with loadStop() in
        // onComplete.
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "mall_home");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {

            @Override
            public void onError(Exception e) {
                // Errors are only logged; dataList and the shown rows keep their last values.
                LogError(e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response,"data");

                    // A new list is built for each successful response and filled in display
                    // order; setView() at the end publishes it.
                    dataList = new ArrayList<>();
                    List<Map<String, Object>> bannerlist = MapUtil.getList(data, "focus");
                    List<Map<String, Object>> menulist = MapUtil.getList(data, "type");
                    List<Map<String, Object>> productList = MapUtil.getList(data, "products");
                    LogInfo(menulist.toString());
                    LogInfo(productList.toString());

                    // Every full-width row takes span 6 of the grid's 6 columns.
                    FragmentHome2.HomeItem bannerItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.BANNER, 6);
                    bannerItem.bannerList = bannerlist;
                    dataList.add(bannerItem);

                    // split the menu entries into pages of 8
                    List<Map<String, Object>> menuPages = new ArrayList<>();
                    // Ceiling of size/8 with at least one page, e.g. 17 entries give 16/8+1 = 3
                    // pages of 8, 8 and 1; an empty menu gives -1/8+1 = 1 empty page, because Java
                    // integer division truncates toward zero, and the MENU_BANNER binder relies on
                    // page 0 existing.
                    int pageNum = (menulist.size() - 1) / 8 + 1;
                    for (int i = 0; i < pageNum; i++) {
                        List<Map<String, Object>> menuitems = new ArrayList<>();
                        // Copies entries from i*8 up to but not including i*8+8, stopping early at
                        // the end of the menu list.
                        for (int j = i * 8; (j < menulist.size()) && (j < i * 8 + 8); j++) {
                            menuitems.add(menulist.get(j));
                        }
                        Map<String, Object> menuPage = new HashMap<>();
                        // Each page is a map holding its entries under "menus", the shape
                        // MenuAdapter and the MENU_BANNER binder read back.
                        menuPage.put("menus", menuitems);
                        menuPages.add(menuPage);
                    }

                    FragmentHome2.HomeItem menuItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.MENU_BANNER, 6);
                    menuItem.menuBannerList = menuPages;
                    dataList.add(menuItem);


                    // spikeList is what getSpikeGoodsList() left; the header image and the product
                    // strip are added as a pair, so a header never appears without its goods.
                    if (spikeList != null && spikeList.size() > 0) {
                        FragmentHome2.HomeItem spikeImgItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.SPIKE_IMG, 6);
                        spikeImgItem.spikeImageRes = R.drawable.home_spike_goods;
                        dataList.add(spikeImgItem);

                        FragmentHome2.HomeItem spikeGoodsItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.SPIKE_GOODS, 6);
                        spikeGoodsItem.spikeGoodsList = spikeList;
                        dataList.add(spikeGoodsItem);
                    }

                    // Same pairing for the list getJUGoodsList() left in juList.
                    if (juList!=null&&juList.size()>0 ) {
                        FragmentHome2.HomeItem juImgItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.JU_IMG, 6);
                        juImgItem.juImageRes = R.drawable.home_ju_goods;
                        dataList.add(juImgItem);

                        FragmentHome2.HomeItem juGoodsItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.JU_GOODS, 6);
                        juGoodsItem.juGoodsList = juList;
                        dataList.add(juGoodsItem);
                    }

                    // The new-goods section takes products whose pd_set1 is above 0 and is left
                    // out when none qualify.
                    int newCount = (int) Stream.of(productList).filter(item -> MapUtil.getInt(item, "pd_set1") > 0).count();
                    if (newCount > 0) {
                        FragmentHome2.HomeItem newImgItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.NEW_IMG, 6);
                        newImgItem.newImageRes = R.drawable.home_new_goods;
                        dataList.add(newImgItem);

                        // Same filter again, this time collecting the matching products for the
                        // strip.
                        List<Map<String, Object>> newList = Stream.of(productList).filter(item -> MapUtil.getInt(item, "pd_set1") > 0).collect(Collectors.toList());

                        FragmentHome2.HomeItem newGoodsItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.NEW_GOODS, 6);
                        newGoodsItem.newGoodsList = newList;
                        dataList.add(newGoodsItem);
                    }

                    // Walks the menu categories in order; the map runs only for its side effect of
                    // appending rows, and count() is the terminal call that makes the lazy stream
                    // run it. A category gets a header and a strip only when some product has its
                    // pt_id and pd_set2 equal to 1.
                    Stream.of(menulist).map(typeItem -> {
                        int pt_id = MapUtil.getInt(typeItem, "pt_id");
                        long count = Stream.of(productList).filter(goodsItem -> MapUtil.getInt(goodsItem, "pt_id") == pt_id && MapUtil.getInt(goodsItem, "pd_set2") == 1).count();
                        if (count > 0) {
                            FragmentHome2.HomeItem typeImgItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.TYPE_IMG, 6);
                            typeImgItem.typeImageUrl = MapUtil.getString(typeItem, "pt_banner");
                            typeImgItem.typeName = MapUtil.getString(typeItem, "pt_name");
                            // pt_id and typeName are kept on the header so a tap on it can open
                            // the goods list for this category.
                            typeImgItem.pt_id=MapUtil.getInt(typeItem, "pt_id");
                            dataList.add(typeImgItem);

                            List<Map<String, Object>> typeList = Stream.of(productList).filter(goodsItem -> MapUtil.getInt(goodsItem, "pt_id") == pt_id && MapUtil.getInt(goodsItem, "pd_set2") == 1).collect(Collectors.toList());
                            FragmentHome2.HomeItem typeGoodsItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.TYPE_GOODS,6);
                            typeGoodsItem.typeGoodsList = typeList;
                            dataList.add(typeGoodsItem);
                        }
                        return typeItem;
                    }).count();

                    // Title row with fixed text, placed before the per-product cards.
                    FragmentHome2.HomeItem likeTextItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.LIKE_TEXT,6);
                    likeTextItem.title_text = "猜你喜欢";
                    dataList.add(likeTextItem);

                    // One card per product in response order, each with span 3 so two share a grid
                    // row; count() again drives the side-effect map.
                    Stream.of(productList).map(goodsItem -> {
                        FragmentHome2.HomeItem likeGoodsItem = new FragmentHome2.HomeItem(FragmentHome2.HomeItem.LIKE_GOODS,3);
                        likeGoodsItem.goodsItem=goodsItem;
                        dataList.add(likeGoodsItem);
                        return goodsItem;
                    }).count();
                    // Publishes the rows; after a refresh page is 1, so the shown rows are
                    // replaced rather than extended.
                    setView();
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }

        });

    }

    /**
     * First step of the load chain: fetches the spike seasons, adds a display time and a state to
     * each, and keeps those in state 1. If one remains, its ps_id is used to fetch spike goods;
     * otherwise the chain goes straight to the ju goods. onError only logs and starts no later
     * step.
     */
    void getSpikeTime(){
        if (!isNetWorkOk()) return;
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "product_season_list");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                XLog.e(response);
                // The previous round's spike goods are dropped; only a running season fills them again.
                spikeList = null;
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    List<Map<String, Object>> applist = MapUtil.getList(data, "list");
                    // Changes each season map in place, adding "time" as the start time cut to
                    // HH:mm (e.g. 09:30:00 becomes 09:30) and "state" from DateUtils for the start
                    // and end times, then filters on that state.
                    List<Map<String, Object>> seasonList=Stream.of(applist).map(season -> {
                        String ps_name = MapUtil.getString(season, "ps_name");
                        String ps_time1 = MapUtil.getString(season, "ps_time1");
                        String ps_time2 = MapUtil.getString(season, "ps_time2");
                        String time = DateUtils.StringToString(ps_time1, "HH:mm:ss", "HH:mm");
                        int state = DateUtils.getTimeInTimeState(ps_time1, ps_time2, "HH:mm:ss");
                        season.put("time", time);
                        season.put("state", state);
                        return season;
                    }).filter(season -> MapUtil.getInt(season, "state") == 1).collect(Collectors.toList());
                    if (seasonList.size()==0){
                        getJUGoodsList();
                    }else {
                        // Only the first matching season, in response order, is used.
                        final int ps_id=MapUtil.getInt(seasonList.get(0),"ps_id");
                        getSpikeGoodsList(ps_id);
                    }
                } else {
                    // Without flag 1, spikeList stays null, so getHome() builds no spike section.
                    getJUGoodsList();
                }
            }

            @Override
            public void onComplete() {
                loadStop();
            }
        });
    }

    /**
     * Second step, run only for a season in state 1: fetches page 1 of spike products for ps_id
     * into spikeList, then starts getJUGoodsList() whatever the flag, so a rejected list just
     * leaves the spike section out.
     */
    void getSpikeGoodsList(int ps_id) {
        if (!isNetWorkOk()) return;
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "product_list");
        map.put("pd_activity_type", "2");//定义为秒杀
        map.put("ps_id", ps_id+"");
        map.put("page", "1");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                // On a failed request both indicators are ended as unsuccessful, and no later step
                // is started.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                XLog.e(response);
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    spikeList = MapUtil.getList(data, "list");

                } else {
                    refreshLayout.finishLoadMore(false);
                }
                // Runs after either branch, so the ju and home steps still run when the spike list
                // was rejected.
                getJUGoodsList();

            }

            @Override
            public void onComplete() {
                // Ends pull-to-refresh as a success and closes the loading state opened above.
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });
    }

    /**
     * Third step: fetches page 1 of products with pd_activity_type 1 into juList, then starts
     * getHome() whatever the flag; a failed request only ends the indicators and logs.
     */
    void getJUGoodsList() {
        if (!isNetWorkOk()) return;
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "product_list");
        map.put("pd_activity_type", "1");
        map.put("page", "1");
        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                LogJson(new Gson().toJson(response));
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    juList = MapUtil.getList(data, "list");
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                // getHome() reads juList and spikeList as this step and the earlier ones left
                // them.
                getHome();

            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });
    }

    /**
     * Carousel pages: each entry is one banner map whose f_pic path is joined to the server
     * address and loaded with Glide.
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
            // A placeholder image shows until the picture has loaded.
            String pic_url = "http://mall.example/" + MapUtil.getString(data, "f_pic");
            GlideApp.with(getMContext()).
                    load(pic_url).
                    placeholder(R.drawable.no_pic2)
                    .into(holder.im);
        }

        /**
         * Holds the page view and its image so onBindView does not look the image up again.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            View view;
            ImageView im;

            public BannerViewHolder(View view) {
                super(view);
                this.view = view;
                im = view.findViewById(R.id.im);
            }
        }

    }


    /**
     * Pager for the category menu: each page is a map from getHome() with up to eight entries
     * under "menus", shown as a GridView through MenuItemAdapter.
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


            // A new grid adapter on each bind, so a reused page view shows the entries of the page
            // now bound.
            holder.gv.setAdapter(new MenuItemAdapter(list));
            // The tap reads the entry from list by position rather than from the grid adapter,
            // whose getItem returns null, and opens the goods list filtered by that category's
            // pt_id and pt_name.
            holder.gv.setOnItemClickListener((adapterView, view, position1, l) -> {
                int pt_id = MapUtil.getInt(list.get(position1),"pt_id");
                String pt_name=MapUtil.getString(list.get(position1),"pt_name");
                startActivity(new Intent(getMContext(), ActivityGoodsList.class).putExtra("pt_id",pt_id).putExtra("pt_name",pt_name));
            });
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            View view;
            GridView gv;

            public BannerViewHolder(View view) {
                super(view);
                this.view = view;
                gv = view.findViewById(R.id.gv);
            }
        }

    }

    /**
     * Grid adapter for one menu page; getItem and getItemId return fixed null and 0, so callers
     * read entries straight from list.
     */
    class MenuItemAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public MenuItemAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Cell count is the page's entry count, at most 8 given the split in getHome().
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
            // A cell is inflated only when the grid offers none to reuse; its Holder is kept in
            // the view's tag so reused cells skip the view lookups.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_menu, viewGroup, false);

                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Map<String, Object> typeItem = list.get(i);
            // pt_icon is a path joined to the server address; dontAnimate() below turns off
            // Glide's transition on each rebind.
            String icon = "http://mall.example/" + MapUtil.getString(typeItem, "pt_icon");
            String pt_name = MapUtil.getString(typeItem, "pt_name");

            holder.text.setText(pt_name);
            GlideApp.with(getMContext())
                    .load(icon)
                    .placeholder(R.drawable.no_pic)
                    .dontAnimate()
                    .into(holder.iv);
            return view;
        }

        /**
         * ButterKnife fills iv and text from the cell view in the constructor.
         */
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
     * Product card for the horizontal strips: a square photo, colour-coded labels, the name and
     * one price; the new, spike and ju rows all use it.
     */
    class NewGoodsAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public NewGoodsAdapter(int layoutResId, List<Map<String, Object>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Map<String, Object> item) {
            ImageView im_goods_icon = holder.getView(R.id.im_goods_icon);
            // Photo side is (screen width − 50dp) / 2.5 − 20dp, e.g. 1080px at 3px per dp gives
            // (1080 − 150) / 2.5 − 60 = 312px.
            int width = MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 50);
            width = (int) (width / 2.5 - DensityUtils.dp2px(getMContext(), 20));
            im_goods_icon.setLayoutParams(new LinearLayout.LayoutParams(width, width));

            String pd_photo = "http://mall.example/" + MapUtil.getString(item, "pd_photo");
            String pd_name = MapUtil.getString(item, "pd_name");
            String pd_lable = MapUtil.getString(item, "pd_lable");
            String pd_lable_custom = MapUtil.getString(item, "pd_lable_custom");
            float pd_price = MapUtil.getFloat(item, "pd_price");
            float pd_property_price1 = MapUtil.getFloat(item, "pd_property_price1");
            int pd_use_spec = MapUtil.getInt(item, "pd_use_spec");

            // Joins system and custom labels with a comma, splits them and drops empties, e.g.
            // "a,b" with "" gives [a, b], and "" with "c" gives [c].
            List<String> labelList = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(label -> !label.isEmpty()).collect(Collectors.toList());
            //商品标签
            FlowLayout fl = holder.getView(R.id.fl);
            // Clears the labels left from the previous product, since a reused card keeps its
            // child views.
            fl.removeAllViews();
            LinearLayout ll_label;
            int i = 0;
            for (String label : labelList) {
                ll_label = (LinearLayout) LayoutInflater.from(getMContext()).inflate(R.layout.item_hot_goods_label, null);
                TextView mytv = ll_label.findViewById(R.id.tv_name);
                mytv.setText(label);
                // Label colours cycle through five styles by position, so the sixth label is red
                // again.
                switch (i % 5) {
                    case 0:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_red_line);
                        mytv.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 1:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_blue_line);
                        mytv.setTextColor(getResources().getColor(R.color.blue));
                        break;
                    case 2:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_green_line);
                        mytv.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 3:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_purple_line);
                        mytv.setTextColor(getResources().getColor(R.color.purple));
                        break;
                    case 4:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_yellow_line);
                        mytv.setTextColor(getResources().getColor(R.color.yellow));
                        break;
                }
                // Inflating with a null parent drops the layout's root params, so wrap-content
                // params are set here before the label is added.
                ll_label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                fl.addView(ll_label);
                i++;
            }

            GlideApp.with(getMContext()).load(pd_photo).placeholder(R.drawable.no_pic).into(im_goods_icon);
            holder.setText(R.id.name, pd_name);
            // Products with pd_use_spec 1 show pd_property_price1 and the rest pd_price; a float
            // joined to "" prints with a decimal, e.g. 12 shows as 12.0.
            if (pd_use_spec == 1) {
                holder.setText(R.id.tv_money, "" + pd_property_price1);
            } else {
                holder.setText(R.id.tv_money, "" + pd_price);
            }

        }
    }

    /**
     * Same card as NewGoodsAdapter but for category strips, with the item_view_type layout and a
     * larger photo.
     */
    class TypeGoodsAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

        public TypeGoodsAdapter(int layoutResId, List<Map<String, Object>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Map<String, Object> item) {
            ImageView im_goods_icon = holder.getView(R.id.im_goods_icon);
            int width = MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 50);
            // No 20dp is taken off here, e.g. (1080 − 150) / 2.5 = 372px at 3px per dp.
            width = (int) (width / 2.5);
            im_goods_icon.setLayoutParams(new LinearLayout.LayoutParams(width, width));

            String pd_photo = "http://mall.example/" + MapUtil.getString(item, "pd_photo");
            String pd_name = MapUtil.getString(item, "pd_name");
            String pd_lable = MapUtil.getString(item, "pd_lable");
            String pd_lable_custom = MapUtil.getString(item, "pd_lable_custom");
            float pd_price = MapUtil.getFloat(item, "pd_price");
            float pd_property_price1 = MapUtil.getFloat(item, "pd_property_price1");
            int pd_use_spec = MapUtil.getInt(item, "pd_use_spec");

            List<String> labelList = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(label -> !label.isEmpty()).collect(Collectors.toList());
            //商品标签
            FlowLayout fl = holder.getView(R.id.fl);
            fl.removeAllViews();
            LinearLayout ll_label;
            int i = 0;
            for (String label : labelList) {
                ll_label = (LinearLayout) LayoutInflater.from(getMContext()).inflate(R.layout.item_hot_goods_label, null);
                TextView mytv = ll_label.findViewById(R.id.tv_name);
                mytv.setText(label);
                // Same five-style colour cycle as the other product cards.
                switch (i % 5) {
                    case 0:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_red_line);
                        mytv.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 1:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_blue_line);
                        mytv.setTextColor(getResources().getColor(R.color.blue));
                        break;
                    case 2:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_green_line);
                        mytv.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case 3:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_purple_line);
                        mytv.setTextColor(getResources().getColor(R.color.purple));
                        break;
                    case 4:
                        mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_yellow_line);
                        mytv.setTextColor(getResources().getColor(R.color.yellow));
                        break;
                }
                ll_label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                fl.addView(ll_label);
                i++;
            }

            GlideApp.with(getMContext()).load(pd_photo).placeholder(R.drawable.no_pic).into(im_goods_icon);
            holder.setText(R.id.name, pd_name);
            if (pd_use_spec == 1) {
                holder.setText(R.id.tv_money, "" + pd_property_price1);
            } else {
                holder.setText(R.id.tv_money, "" + pd_price);
            }

        }
    }

    /**
     * Binds each HomeItem by its item type; the registrations below map the four section headers
     * to one image layout and the four product strips to one nested-list layout.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<FragmentHome2.HomeItem, BaseViewHolder> implements LoadMoreModule {

        public MultipleItemQuickAdapter(List<FragmentHome2.HomeItem> data) {
            super(data);
            // A row's view is inflated from the layout registered here for its item type.
            addItemType(FragmentHome2.HomeItem.BANNER, R.layout.home_banner);
            addItemType(FragmentHome2.HomeItem.MENU_BANNER, R.layout.home_menu_banner);

            addItemType(FragmentHome2.HomeItem.SPIKE_IMG, R.layout.home_img);
            addItemType(FragmentHome2.HomeItem.SPIKE_GOODS, R.layout.home_recycleview);

            addItemType(FragmentHome2.HomeItem.JU_IMG, R.layout.home_img);
            addItemType(FragmentHome2.HomeItem.JU_GOODS, R.layout.home_recycleview);

            addItemType(FragmentHome2.HomeItem.NEW_IMG, R.layout.home_img);
            addItemType(FragmentHome2.HomeItem.NEW_GOODS, R.layout.home_recycleview);

            addItemType(FragmentHome2.HomeItem.TYPE_IMG, R.layout.home_img);
            addItemType(FragmentHome2.HomeItem.TYPE_GOODS, R.layout.home_recycleview);

            addItemType(FragmentHome2.HomeItem.LIKE_TEXT, R.layout.home_text);
            addItemType(FragmentHome2.HomeItem.LIKE_GOODS, R.layout.item_view_new);
        }

        @Override
        protected void convert(BaseViewHolder holder, FragmentHome2.HomeItem item) {
            // Full-width rows are the screen width less 30dp, and the header heights below are
            // scaled from it.
            final int width = MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 30);

            switch (holder.getItemViewType()) {
                case FragmentHome2.HomeItem.SPIKE_IMG: {
                    ImageView iv = holder.getView(R.id.iv);
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    params.width = width;
                    // Keeps a 1158:160 ratio with integer division, e.g. width 990 gives
                    // 990*160/1158 = 136px.
                    params.height = width * 160 / 1158;
                    iv.setLayoutParams(params);
                    GlideApp.with(getMContext()).
                            load(item.spikeImageRes).
                            into(iv);
                    // The spike header opens the spike screen.
                    iv.setOnClickListener(view -> startActivity(new Intent(getMContext(), ActivitySpike.class)));
                    break;
                }
                case FragmentHome2.HomeItem.JU_IMG: {
                    ImageView iv = holder.getView(R.id.iv);
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    params.width = width;
                    params.height = width * 160 / 1158;
                    iv.setLayoutParams(params);
                    GlideApp.with(getMContext()).
                            load(item.juImageRes).
                            into(iv);
                    // Opens the goods list with pd_activity_type 1, the same value
                    // getJUGoodsList() requests.
                    iv.setOnClickListener(view -> startActivity(new Intent(getMContext(), ActivityGoodsList.class).putExtra("pd_activity_type",1)));
                    break;
                }
                case FragmentHome2.HomeItem.NEW_IMG: {
                    ImageView iv = holder.getView(R.id.iv);
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    params.width = width;
                    params.height = width * 160 / 1158;
                    iv.setLayoutParams(params);
                    GlideApp.with(getMContext()).
                            load(item.newImageRes).
                            into(iv);
                    // Opens the goods list with pd_set1 set to 1.
                    iv.setOnClickListener(view -> startActivity(new Intent(getMContext(), ActivityGoodsList.class).putExtra("pd_set1", 1)));

                    break;
                }
                case FragmentHome2.HomeItem.TYPE_IMG: {
                    ImageView iv = holder.getView(R.id.iv);
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    params.width = width;
                    // Category headers are a third of the width tall, e.g. 990 gives 330px.
                    params.height = width / 3;
                    iv.setLayoutParams(params);
                    String icon = "http://mall.example/" + item.typeImageUrl;
                    // Crops to fill, then rounds only the top-left and top-right corners by 30px.
                    GlideApp.with(getMContext()).
                            load(icon).
                            transform(new CenterCrop(), new GranularRoundedCorners(30f, 30f, 0f, 0f)).
                            placeholder(R.drawable.no_pic2).
                            dontAnimate().
                            into(iv);
                    // Opens the goods list for this header's category, from the pt_id and typeName
                    // set in getHome().
                    iv.setOnClickListener(view -> startActivity(new Intent(getMContext(),ActivityGoodsList.class).putExtra("pt_id",item.pt_id).putExtra("pt_name",item.typeName)));
                    break;
                }
                case FragmentHome2.HomeItem.BANNER: {
                    Banner banner = holder.getView(R.id.banner);
                    ViewGroup.LayoutParams params = banner.getLayoutParams();
                    // Keeps a 750:260 ratio, e.g. width 990 gives 990*260/750 = 343px after
                    // integer division.
                    int height = width * 260 / 750;
                    params.width = width;
                    params.height = height;
                    banner.setLayoutParams(params);
                    // A new ImageAdapter on each bind; start() begins the automatic paging.
                    banner
                            .setAdapter(new ImageAdapter(item.bannerList))
                            .setIndicator(new CircleIndicator(getMContext()))
                            .setIndicatorSelectedColorRes(R.color.white)
                            .setIndicatorNormalColorRes(R.color.indicatorDark)
                            .start();
                    break;
                }
                case FragmentHome2.HomeItem.MENU_BANNER: {
                    Banner banner2 = holder.getView(R.id.banner2);
                    ViewGroup.LayoutParams params2 = banner2.getLayoutParams();
                    List<Map<String, Object>> menuBannerList = item.menuBannerList;
                    // Page 0 exists for any menu because getHome() makes at least one page; a page
                    // without a "menus" list falls back to empty.
                    List<Map<String, Object>> menuList = (List<Map<String, Object>>) menuBannerList.get(0).get("menus");
                    if (menuList==null){
                        menuList=new ArrayList<>();
                    }
                    params2.width = width;
                    // Height is 180dp when the first page holds more than 4 entries and 90dp
                    // otherwise; every page shares that height.
                    params2.height = DensityUtils.dp2px(getMContext(),menuList.size()>4?180:90);
                    banner2.setLayoutParams(params2);
                    banner2
                            .setAdapter(new MenuAdapter(menuBannerList))
                            .setIndicator(new CircleIndicator(getMContext()))
                            .setIndicatorNormalColorRes(R.color.indicatorDark)
                            .setIndicatorSelectedColorRes(R.color.colorPrimary);
                    break;
                }
                case FragmentHome2.HomeItem.NEW_GOODS: {
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    List<Map<String, Object>> list=item.newGoodsList;
                    // Every bind shows this item's list; the decoration and layout manager are set
                    // up only once per recycled view, so decorations don't pile up.
                    NewGoodsAdapter adapter = new NewGoodsAdapter(R.layout.item_view_new, list);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                            // list is this bind's list, captured by the listener, so a tap maps to
                            // the card the strip shows.
                            Map<String, Object> goodsItem = list.get(i);
                            startActivity(new Intent(getMContext(), ActivityGoodsInfo.class).putExtra("pd_id", MapUtil.getInt(goodsItem, "pd_id")));
                        }
                    });
                    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getClass() != NewGoodsAdapter.class) {
                        DividerItemDecoration decoration = new DividerItemDecoration(getMContext(), DividerItemDecoration.HORIZONTAL);
                        Drawable drawable = ContextCompat.getDrawable(getMContext(),R.drawable.recyclerview_decoration);
                        if (drawable!=null) decoration.setDrawable(drawable);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                }
                // Same setup as the new-goods row, with the spike list in the same card adapter
                // and layout.
                case FragmentHome2.HomeItem.SPIKE_GOODS: {
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    List<Map<String, Object>> list=item.spikeGoodsList;
                    NewGoodsAdapter adapter = new NewGoodsAdapter(R.layout.item_view_new, list);
                    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                        Map<String, Object> goodsItem = list.get(i);
                        startActivity(new Intent(getMContext(), ActivityGoodsInfo.class).putExtra("pd_id", MapUtil.getInt(goodsItem, "pd_id")));
                    });
                    // Holders are pooled per item type, so a spike holder only ever holds a
                    // NewGoodsAdapter from its own earlier binds, and the check matches only its
                    // first bind.
                    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getClass() != NewGoodsAdapter.class) {
                        DividerItemDecoration decoration = new DividerItemDecoration(getMContext(), DividerItemDecoration.HORIZONTAL);
                        Drawable drawable = ContextCompat.getDrawable(getMContext(),R.drawable.recyclerview_decoration);
                        if (drawable!=null) decoration.setDrawable(drawable);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                }
                // Same setup again for the ju list.
                case FragmentHome2.HomeItem.JU_GOODS: {
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    List<Map<String, Object>> list=item.juGoodsList;
                    NewGoodsAdapter adapter = new NewGoodsAdapter(R.layout.item_view_new, list);
                    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                        Map<String, Object> goodsItem = list.get(i);
                        startActivity(new Intent(getMContext(), ActivityGoodsInfo.class).putExtra("pd_id", MapUtil.getInt(goodsItem, "pd_id")));
                    });
                    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getClass() != NewGoodsAdapter.class) {
                        DividerItemDecoration decoration = new DividerItemDecoration(getMContext(), DividerItemDecoration.HORIZONTAL);
                        Drawable drawable = ContextCompat.getDrawable(getMContext(),R.drawable.recyclerview_decoration);
                        if (drawable!=null) decoration.setDrawable(drawable);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                }
                // Category strip: the same pattern with TypeGoodsAdapter and the item_view_type
                // card.
                case FragmentHome2.HomeItem.TYPE_GOODS: {
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    List<Map<String, Object>> list=item.typeGoodsList;
                    TypeGoodsAdapter adapter = new TypeGoodsAdapter(R.layout.item_view_type, list);
                    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                        Map<String, Object> goodsItem = list.get(i);
                        startActivity(new Intent(getMContext(), ActivityGoodsInfo.class).putExtra("pd_id", MapUtil.getInt(goodsItem, "pd_id")));
                    });
                    // The class check names TypeGoodsAdapter here, matching the adapter this row
                    // sets.
                    if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getClass() != TypeGoodsAdapter.class) {
                        DividerItemDecoration decoration = new DividerItemDecoration(getMContext(), DividerItemDecoration.HORIZONTAL);
                        Drawable drawable = ContextCompat.getDrawable(getMContext(),R.drawable.recyclerview_decoration);
                        if (drawable!=null) decoration.setDrawable(drawable);
                        recyclerView.addItemDecoration(decoration);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext(), RecyclerView.HORIZONTAL, false));
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                }
                // One half-width product card in the grid; unlike the strips, it binds the card
                // views directly on this holder.
                case FragmentHome2.HomeItem.LIKE_GOODS: {
                    ImageView im_goods_icon = holder.getView(R.id.im_goods_icon);
                    // Photo side is (screen width − 40dp) / 2 − 20dp, e.g. (1080 − 120) / 2 − 60 =
                    // 420px at 3px per dp.
                    int width2 = (MyWindowUtil.getWidth(getMContext()) - DensityUtils.dp2px(getMContext(), 40)) / 2 - DensityUtils.dp2px(getMContext(), 20);
                    im_goods_icon.setLayoutParams(new LinearLayout.LayoutParams(width2, width2));
                    Map<String, Object> goodsItem =item.goodsItem;

                    String pd_photo = "http://mall.example/" + MapUtil.getString(goodsItem, "pd_photo");
                    String pd_name = MapUtil.getString(goodsItem, "pd_name");
                    String pd_lable = MapUtil.getString(goodsItem, "pd_lable");
                    String pd_lable_custom = MapUtil.getString(goodsItem, "pd_lable_custom");
                    float pd_price = MapUtil.getFloat(goodsItem, "pd_price");
                    float pd_property_price1 = MapUtil.getFloat(goodsItem, "pd_property_price1");
                    int pd_use_spec = MapUtil.getInt(goodsItem, "pd_use_spec");

                    List<String> labelList = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(label -> !label.isEmpty()).collect(Collectors.toList());
                    //商品标签
                    FlowLayout fl = holder.getView(R.id.fl);
                    // A reused card keeps its old labels, so they are cleared first.
                    fl.removeAllViews();
                    LinearLayout ll_label;
                    int i = 0;
                    for (String label : labelList) {
                        ll_label = (LinearLayout) LayoutInflater.from(getMContext()).inflate(R.layout.item_hot_goods_label, null);
                        TextView mytv = ll_label.findViewById(R.id.tv_name);
                        mytv.setText(label);
                        switch (i % 5) {
                            case 0:
                                mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_red_line);
                                mytv.setTextColor(getResources().getColor(R.color.red));
                                break;
                            case 1:
                                mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_blue_line);
                                mytv.setTextColor(getResources().getColor(R.color.blue));
                                break;
                            case 2:
                                mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_green_line);
                                mytv.setTextColor(getResources().getColor(R.color.green));
                                break;
                            case 3:
                                mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_purple_line);
                                mytv.setTextColor(getResources().getColor(R.color.purple));
                                break;
                            case 4:
                                mytv.setBackgroundResource(R.drawable.bg_transparent_radius5_with_yellow_line);
                                mytv.setTextColor(getResources().getColor(R.color.yellow));
                                break;
                        }
                        ll_label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        fl.addView(ll_label);
                        i++;
                    }



                    GlideApp.with(getMContext()).load(pd_photo).placeholder(R.drawable.no_pic).into(im_goods_icon);
                    holder.setText(R.id.name, pd_name);
                    // Same price rule as the strip cards: pd_property_price1 when pd_use_spec is
                    // 1, otherwise pd_price.
                    if (pd_use_spec == 1) {
                        holder.setText(R.id.tv_money, "" + pd_property_price1);
                    } else {
                        holder.setText(R.id.tv_money, "" + pd_price);
                    }
                    break;
                }
            }

        }
    }

    /**
     * One home row: itemType picks the layout and the binder branch, spanSize is its width out of
     * the grid's 6 spans, and only the data fields for that type are filled.
     */
    public static class HomeItem implements MultiItemEntity {
        /**
         * banner
         */
        public static final int BANNER = 1;
        /**
         * 菜单
         */
        public static final int MENU_BANNER = 2;
        /**
         * 新上好货图片
         */
        public static final int NEW_IMG = 3;
        /**
         * 新上好货
         */
        public static final int NEW_GOODS = 4;
        /**
         * 分类商品图片
         */
        public static final int TYPE_IMG = 5;
        /**
         * 分类商品
         */
        public static final int TYPE_GOODS = 6;
        /**
         * Title row placed above the per-product cards.
         */
        public static final int LIKE_TEXT = 7;
        /**
         * 你喜欢
         */
        public static final int LIKE_GOODS = 8;
        /**
         * Spike section header and its product strip, added only when spikeList has entries.
         */
        public static final int SPIKE_IMG = 9;
        public static final int SPIKE_GOODS = 10;
        /**
         * Ju section header and strip, added only when juList has entries.
         */
        public static final int JU_IMG = 11;
        public static final int JU_GOODS = 12;

        /**
         * Private, yet read as item.itemType by the fragment's click listener, which Java allows
         * from the enclosing class.
         */
        private int itemType;
        /**
         * 6 for full-width rows and 3 for product cards; read by the grid's span lookup.
         */
        private int spanSize;
        public List<Map<String, Object>> bannerList;
        public List<Map<String, Object>> menuBannerList;
        public List<Map<String, Object>> newGoodsList;
        public List<Map<String, Object>> spikeGoodsList;
        public List<Map<String, Object>> juGoodsList;
        public List<Map<String, Object>> typeGoodsList;
        /**
         * Set only on LIKE_GOODS rows and null on every other type.
         */
        public Map<String, Object> goodsItem;
        /**
         * Category id and name, set only on TYPE_IMG headers for their tap.
         */
        public int pt_id;
        public String  typeName;
        public String typeImageUrl;

        /**
         * Drawable resource ids for the three fixed section headers, loaded through Glide.
         */
        public int newImageRes;
        public int spikeImageRes;
        public int juImageRes;

        public String title_text;

        /**
         * Type and span are fixed at construction; getHome() fills the data fields afterwards.
         */
        public HomeItem(int itemType, int spanSize) {
            this.itemType = itemType;
            this.spanSize = spanSize;
        }

        public int getSpanSize() {
            return spanSize;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
