/*
 * Shows the signed-in member's product reviews in a pull-to-refresh list, and a tapped row opens
 * that product's page. init wires the list and the refresh gesture, and then starts the first
 * request through getEvaluateList. That method posts one encrypted request and, on the callback,
 * replaces evaluateList, which the adapter reads directly. When the list is empty, the callback
 * swaps in RecyclerEmptyAdapter and then restores the real adapter once data returns. The
 * isLoading flag is shared by the initial load and the refresh gesture, so only one request runs
 * at a time.
 */
package com.mivevel.android_mall.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.mivevel.android_mall.tools.SpacesItemDecoration;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.StarBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in member's reviews (product, stars, text, photos, time), newest first; a row opens
 * its product.
 */
public class ActivityMyEvaluateList extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read directly by the adapter, so reassigning it in the callback is enough for the adapter to
     * see the new rows once notified.
     */
    List<Map<String, Object>> evaluateList;
    EvaluateListAdapter adapter;
    /**
     * True from the moment a request is started until onComplete, or until the network check
     * fails; further calls in between return at once.
     */
    Boolean isLoading = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_evaluate_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        adapter = new EvaluateListAdapter();
        evaluateList = new ArrayList<>();
        rcv.setLayoutManager(new LinearLayoutManager(getMContext()));
        rcv.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 20));
        rcv.setAdapter(adapter);
        // A pull-to-refresh reloads the whole list, and load-more is turned off because the
        // request has no paging.
        refreshLayout.setOnRefreshListener(refreshLayout -> getEvaluateList());
        refreshLayout.setEnableLoadMore(false);
        getEvaluateList();
    }

    /**
     * Fetches all of the member's reviews in one request and redraws the list from them.
     */
    void getEvaluateList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Without a network the guard and the refresh spinner are both reset here, because no
        // callback will arrive to do it.
        if (!isNetWorkOk()) {
            isLoading = false;
            refreshLayout.finishRefresh();
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "member_comment_list");
        map.put("mem_id", LocalDate.getUserID(getMContext()) + "");

        // The request is sent through PostUtil.doAESPostWithMapBack, and the reply comes back as a
        // map.
        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                // Errors are only logged; the list keeps whatever rows it had before.
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                // Only a flag of 1 replaces the rows; any other reply leaves the previous list in
                // place, and that list is what the empty check below looks at.
                if (MapUtil.getInt(response, "flag") == 1) {
                    evaluateList = MapUtil.getList(MapUtil.getMap(response, "data"), "list");
                }
                if (evaluateList.size() == 0) {
                    // With no reviews the real adapter is replaced by a one-row placeholder, and
                    // its click listener does nothing.
                    rcv.setAdapter(new RecyclerEmptyAdapter(0, "暂无评价", "", view -> {
                    }));
                } else {
                    // The real adapter is set again here because an earlier empty result may have
                    // replaced it.
                    rcv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
                // Clears the guard and stops both the spinner and the loading indicator.
                isLoading = false;
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_evaluate_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The closure below captures this row's map, so a click opens the product that was
            // bound here even after the list is reloaded.
            Map<String, Object> item = evaluateList.get(position);
            // pd_photo is a path that is appended to the fixed host prefix; no_pic shows while the
            // image loads.
            GlideApp.with(getMContext()).load("http://shop.example/" + MapUtil.getString(item, "pd_photo"))
                    .placeholder(R.drawable.no_pic).into(holder.ivGoodsImg);
            holder.tvGoodsName.setText(MapUtil.getString(item, "pd_name"));
            holder.starBar.setStarMark(MapUtil.getInt(item, "oi_point"));
            holder.tvContent.setText(MapUtil.getString(item, "oi_comment"));
            holder.tvTime.setText(MapUtil.getString(item, "oi_comment_time"));

            // Rows are recycled, so the photos added for an earlier review must be removed before
            // this review's photos are added.
            holder.llPics.removeAllViews();
            String photos = MapUtil.getString(item, "oi_photos");
            int size = DensityUtils.dp2px(getMContext(), 70);
            // oi_photos is a comma-separated list of paths, so "a.jpg,b.jpg" gives two 70dp square
            // thumbnails, while an empty or missing value gives none.
            for (String path : TextUtils.isEmpty(photos) ? new String[0] : photos.split(",")) {
                ImageView iv = new ImageView(getMContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // A 6dp right margin spaces the thumbnails in the row.
                params.setMargins(0, 0, DensityUtils.dp2px(getMContext(), 6), 0);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideApp.with(getMContext()).load("http://shop.example/" + path).placeholder(R.drawable.no_pic).into(iv);
                holder.llPics.addView(iv);
            }
            // The strip is hidden when the review has no photos, so it takes no space.
            holder.llPics.setVisibility(holder.llPics.getChildCount() == 0 ? View.GONE : View.VISIBLE);

            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                // The product id is passed as an int extra named pd_id.
                intent.putExtra("pd_id", MapUtil.getInt(item, "pd_id"));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return evaluateList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_goods_img)
            ImageView ivGoodsImg;
            @BindView(R.id.tv_goods_name)
            TextView tvGoodsName;
            @BindView(R.id.starBar)
            StarBar starBar;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.ll_pics)
            LinearLayout llPics;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
