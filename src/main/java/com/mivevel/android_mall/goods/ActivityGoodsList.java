/*
 * Shows a paged grid of products filtered by the category, store, new-arrival or group-deal value
 * passed in the starting Intent, or by a typed search term, and sorts it with one of four tabs.
 * Three screen modes held in mode are applied by setMode, which only toggles visibility. Every tab
 * change or search goes through changeTab, which picks order_type, resets page to 1 and calls
 * getGoodsList. Pull-to-refresh and load-more reuse getGoodsList with page reset or advanced. The
 * request echoes every filter field, and the response either replaces or extends goodsList.
 */
package com.mivevel.android_mall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.SPUtils;
import com.normevia.tool.view.FlowLayout;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityGoodsList extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.im_cancel)
    ImageView imCancel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search_real)
    LinearLayout llSearchReal;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.im_delete)
    ImageView imDelete;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Screen mode read by setMode: 0 shows the list under the search bar, 1 shows the search box
     * with history tags, 2 shows the search box above the results; tv_cancel steps back from 2 to
     * 1.
     */
    private int mode = 0;// 0默认 1搜索历史 2搜索结果
    /**
     * Selected sort tab, 1 to 4; changeTab maps it onto order_type and highlights the matching
     * label.
     */
    private int tab = 1;

    /**
     * Filter ids taken from the Intent in init and sent with every request; 0 means not set and is
     * still sent as the text "0".
     */
    private int pt_id = 0;
    private int st_id = 0;
    private int pd_set1 = 0;// 新品上市
    private int pd_activity_type = 0;// 聚划算

    /**
     * 1-based page number sent to the server; reset to 1 by changeTab and pull-to-refresh,
     * advanced by load-more and given back when that load-more fails, and compared with allpage
     * in the response to stop further loading.
     */
    private int page = 1;
    /** Counts list requests; only the answer to the latest one is used. */
    private int requestNo = 0;

    /**
     * Sort key sent as order_type, empty for the default tab; tab 4 reads its current value to
     * decide which price direction comes next.
     */
    private String order_type = "";
    private final String Order_TYPE_NEW = "new";
    private final String Order_TYPE_SELLER = "pd_seller";
    private final String Order_TYPE_PRICE_ASC = "pd_price_asc";
    private final String Order_TYPE_PRICE_DESC = "pd_price_desc";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Missing extras read as 0, so a launch with none of them falls through to the search
        // branch.
        pt_id = getIntent().getIntExtra("pt_id", 0);
        st_id = getIntent().getIntExtra("st_id", 0);
        pd_set1 = getIntent().getIntExtra("pd_set1", 0);
        pd_activity_type = getIntent().getIntExtra("pd_activity_type", 0);

        // The first positive filter picks the title, while the others are still sent with each
        // request; only these branches fetch at once, and the search branch waits for the user's
        // first search.
        if (pt_id > 0) {
            String pt_name = getIntent().getStringExtra("pt_name");
            tvTitle.setText(pt_name);
            mode = 0;
            tab = 1;
            changeTab();
        } else if (st_id > 0) {
            String st_name = getIntent().getStringExtra("st_name");
            tvTitle.setText(st_name);
            mode = 0;
            tab = 1;
            changeTab();
        } else if (pd_set1 > 0) {
            tvTitle.setText("新品上市");
            mode = 0;
            tab = 1;
            changeTab();

        } else if (pd_activity_type == 1) {
            tvTitle.setText("聚划算");
            mode = 0;
            tab = 1;
            changeTab();

        } else {
            tvTitle.setText("搜索");
            mode = 1;
            tvCancel.setText("返回");
        }
        // Applied on every branch, including the search branch, which set mode 1 and skipped
        // changeTab.
        setMode();


        // Placeholder adapter over an empty list so the grid is bound before the first response;
        // getGoodsList replaces it with one backed by goodsList.
        gv.setAdapter(new GoodsListAdapter(new ArrayList<Map<String, Object>>(), getMContext()));
        // Positions index into goodsList, the list the response handler builds, so a click maps to
        // the product shown in that cell.
        gv.setOnItemClickListener((parent, view, position, id) -> {
            int pd_id = MapUtil.getInt(goodsList.get(position), "pd_id");
            startActivity(new Intent(getMContext(), ActivityGoodsInfo.class).putExtra("pd_id", pd_id));
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes the response handler replace the
                // list instead of appending to it.
                page = 1;
                getGoodsList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the call so getGoodsList asks for the next page; for example
                // page 2 becomes 3 and its items are appended.
                page++;
                getGoodsList();
            }
        });


        // Fills the history tags from storage before any search, so mode 1 shows earlier terms at
        // once.
        setHistoryTags();
        imCancel.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text; clicking it empties the box,
                // which hides the icon again through this watcher.
                if (etSearch.getText().toString().length() > 0) {
                    imCancel.setVisibility(View.VISIBLE);
                } else {
                    imCancel.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Returns true only for the keyboard search action, so other editor actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Switches to results mode, saves a non-empty trimmed term into the stored history set and
     * rebuilds the tags, then fetches page 1 with the current tab's sort. An empty term is not
     * stored but still fetches, with an empty search_name. Because the history is a Set, repeating
     * a term adds no entry.
     */
    void toSearch() {
        mode = 2;
        setMode();
        search_name = etSearch.getText().toString().trim();
        if (search_name.length() > 0) {
            Set<String> set = SPUtils.getStringSet(getMContext(), "search_history");
            set.add(search_name);
            SPUtils.putStringSet(getMContext(), "search_history", set);
            setHistoryTags();
        }
        changeTab();
    }

    /**
     * Rebuilds the history tags from the stored set, removing old tag views first so repeated
     * calls don't duplicate them. All tags share one LayoutParams object. Clicking a tag copies
     * its text into the box and runs toSearch, which stores the same term again without growing
     * the set.
     */
    void setHistoryTags() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 5, 10, 5);
        Set<String> set = SPUtils.getStringSet(getMContext(), "search_history");
        flHistory.removeAllViews();
        for (String item : set) {
            TextView tv = new TextView(this);
            tv.setPadding(28, 10, 28, 10);
            tv.setText(item);
            tv.setMaxEms(10);
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.bg_dark999_radius100);
            tv.setLayoutParams(params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText(item);
                    toSearch();
                }
            });
            flHistory.addView(tv);
        }
    }

    /**
     * Resets all four labels and underlines to default colours, highlights the selected tab and
     * sets order_type, then fetches page 1. Tab 4 toggles price order on each tap: coming from
     * another tab it starts ascending, a second tap gives descending, a third ascending again,
     * because tabs 1 to 3 overwrite order_type and so clear the toggle.
     */
    void changeTab() {
        tv1.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv2.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv3.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        tv4.setTextColor(ContextCompat.getColor(getMContext(), R.color.textDefault));
        view1.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view2.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view3.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));
        view4.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.windowBackground));

        if (tab == 1) {
            tv1.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view1.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            order_type = "";
        }
        if (tab == 2) {
            tv2.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view2.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            order_type = Order_TYPE_NEW;
        }
        if (tab == 3) {
            tv3.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view3.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            order_type = Order_TYPE_SELLER;
        }
        if (tab == 4) {
            tv4.setTextColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            view4.setBackgroundColor(ContextCompat.getColor(getMContext(), R.color.colorPrimary));
            if (TextUtils.equals(order_type, Order_TYPE_PRICE_ASC)) {
                order_type = Order_TYPE_PRICE_DESC;
                tv4.setText("价格⬇");
            } else if (TextUtils.equals(order_type, Order_TYPE_PRICE_DESC)) {
                order_type = Order_TYPE_PRICE_ASC;
                tv4.setText("价格⬆");
            } else {
                order_type = Order_TYPE_PRICE_ASC;
                tv4.setText("价格⬆");
            }
        }

        // Any sort change starts over at page 1, so the response replaces the grid's list.
        page = 1;
        getGoodsList();
    }

    /**
     * Hides every section first and then shows only those of the current mode, so the result does
     * not depend on the previous mode. In mode 1 the grid's empty view is cleared so ll_empty
     * stays hidden; in modes 0 and 2 it is set, and the grid shows or hides it as its adapter is
     * empty or not.
     */
    void setMode() {

        llEmpty.setVisibility(View.GONE);
        llSearchReal.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        llSearchHistory.setVisibility(View.GONE);
        flHistory.setVisibility(View.GONE);
        llTab.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);

        if (mode == 1) {
            llSearchReal.setVisibility(View.VISIBLE);
            llSearchHistory.setVisibility(View.VISIBLE);
            flHistory.setVisibility(View.VISIBLE);
            gv.setEmptyView(null);
        } else if (mode == 2) {
            llSearchReal.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            gv.setEmptyView(llEmpty);
        } else {
            llSearch.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            gv.setEmptyView(llEmpty);
        }


    }

    /**
     * tv_cancel steps back one mode: with pt_id > 0 it goes from 2 to 1 and from 1 or 0 to 0;
     * otherwise it goes from 2 to 1, and from any other mode it closes the screen.
     */
    @OnClick({R.id.iv_back, R.id.ll_search, R.id.im_cancel, R.id.im_delete, R.id.tv_cancel,R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                mode = 1;
                setMode();
                break;
            case R.id.im_cancel:
                etSearch.setText("");
                break;
            // Removes the tag views and the stored set, so cleared words don't come back.
            case R.id.im_delete:
                flHistory.removeAllViews();
                SPUtils.remove(getMContext(), "search_history");
                break;
            case R.id.tv_cancel:
                if (pt_id > 0) {
                    if (mode == 2) {
                        mode = 1;
                    } else {
                        mode = 0;
                    }
                    setMode();
                } else {
                    if (mode == 2) {
                        mode = 1;
                        setMode();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.ll_1:
                tab = 1;
                changeTab();
                break;
            case R.id.ll_2:
                tab = 2;
                changeTab();
                break;
            case R.id.ll_3:
                tab = 3;
                changeTab();
                break;
            case R.id.ll_4:
                tab = 4;
                changeTab();
                break;
        }
    }


    /**
     * Trimmed term from the last toSearch, empty until a search; it is kept across tab changes, so
     * re-sorting applies to the same search.
     */
    String search_name = "";
    /**
     * Items shown in the grid; null until the first successful page-1 response.
     */
    List<Map<String, Object>> goodsList;
    GoodsListAdapter goodAdapter;

    /**
     * Posts the current filters, search term, page and sort through PostUtil and handles the
     * reply: page 1 replaces goodsList and installs a new adapter, later pages append to it.
     * An answer to an earlier tab or page that lands after this request is sent is dropped.
     * With no network it sends nothing, stops the spinners and gives a load-more's page back.
     */
    private void getGoodsList() {
        int no = ++requestNo;
        if (!isNetWorkOk()) {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore(false);
            return;
        }
        loadStart();

        Map<String, String> map = new HashMap<String, String>();
        map.put("cmd", "product_list");
        map.put("page", page + "");
        map.put("search_name", search_name + "");
        map.put("pt_id", pt_id + "");
        map.put("st_id", st_id + "");
        map.put("pd_set1", pd_set1 + "");
        map.put("pd_activity_type", pd_activity_type + "");
        map.put("order_type", order_type);


        PostUtil.doAESPostWithMapBack("http://mall.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                LogError(e.toString());
                if (no != requestNo) {
                    return;
                }
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onComplete() {
                loadStop();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Map<String, Object> dataMap) {
                if (no != requestNo) {
                    return;
                }
                // flag 1 means success; any other value shows an error toast, marks the
                // load-more as failed and gives its page back.
                int flag = MapUtil.getInt(dataMap, "flag");
                if (flag == 1) {
                    Map<String, Object> data = MapUtil.getMap(dataMap, "data");
                    List<Map<String, Object>> data_list = MapUtil.getList(data, "list");
                    int allpage = MapUtil.getInt(data, "allpage");
                    int count = MapUtil.getInt(data, "count");
                    // Page 1 adopts the response list itself as goodsList with a new adapter;
                    // later pages append to that same list, so goodsList holds every item loaded
                    // since the last reset.
                    if (page == 1) {
                        goodsList = data_list;
                        goodAdapter = new GoodsListAdapter(goodsList, getMContext());
                        gv.setAdapter(goodAdapter);
                    } else if (page > 0) {
                        goodsList.addAll(data_list);
                        goodAdapter.setList(goodsList);
                        goodAdapter.notifyDataSetChanged();
                    }
                    // When the page just loaded reaches allpage, load-more is turned off; for
                    // example with allpage 3, loading page 3 ends paging, while pages 1 and 2
                    // leave it on, also after an earlier list had ended paging.
                    if (page >= allpage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false).finishLoadMore();
                    }

                } else {
                    MyToast.show(getMContext(),"请求错误");
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore(false);
                }
            }


        });
    }


}
