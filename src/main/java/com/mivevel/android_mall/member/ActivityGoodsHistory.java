/*
 * Shows the member's browsing history, read from local storage through LocalDate, in a swipeable
 * list with pull-to-refresh. init sets up a one-button right swipe menu, the refresh listener and
 * the adapter, then calls getList. getList reloads the whole list and switches between the real
 * adapter and an empty placeholder. Deleting through the swipe menu removes the entry from storage
 * and from the list at once, with no network request. Tapping a row opens the goods detail screen
 * for its pd_id.
 */
package com.mivevel.android_mall.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 浏览历史记录
 */
public class ActivityGoodsHistory extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    SwipeRecyclerView rcv;

    /**
     * Replaced by getList on each load. The adapter reads rows by position from whichever list
     * this field holds at the moment.
     */
    List<Map<String, Object>> historyList;
    HistoryGoodsAdapter adapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_member_goods_history;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        adapter = new HistoryGoodsAdapter();
        // Starts empty so the adapter has a list to count before getList replaces it.
        historyList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getMContext());

        rcv.setLayoutManager(manager);

        rcv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = DensityUtils.dp2px(getMContext(), 100);
                SwipeMenuItem item = new SwipeMenuItem(getMContext())
                        .setBackground(R.color.colorPrimary)
                        .setTextColor(Color.WHITE)
                        .setText("删除")
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // The single button sits at menu position 0, which is the index the click listener
                // tests. The menu is built for every view type, the placeholder row included.
                rightMenu.addMenuItem(item);
            }
        });


        rcv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable, int adapterPosition) {
                closeable.closeMenu();
                int direction = closeable.getDirection();
                int menuPosition = closeable.getPosition();
                LogInfo("direction:" + direction + "   adapterPosition:" + adapterPosition + "   menuPosition:" + menuPosition);
                // Only the right menu has items, and this listener treats direction -1 as that
                // menu; its single item, position 0, is delete. The placeholder row of an empty
                // history has the menu too, but no entry to delete.
                if (direction == -1) {

                    if (menuPosition == 0 && rcv.getOriginAdapter() == adapter) {
                        // 删除

                        Map<String, Object> entry = historyList.get(adapterPosition);
                        // Storage is changed first so the entry does not come back on the next
                        // getList. Then the row is removed from historyList before
                        // notifyItemRemoved, so getItemCount already matches when the RecyclerView
                        // animates the removal. After the last entry is deleted, the real adapter
                        // stays attached with no rows until the next refresh.
                        LocalDate.removeBrowse(getMContext(), MapUtil.getInt(entry, "pd_id"));
                        historyList.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }

                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reads storage again. getList ends the refresh itself without waiting
                // on any request.
                getList();
            }
        });
        // Load-more is off because getBrowseList returns the whole history at once.
        refreshLayout.setEnableLoadMore(false);
        // The real adapter is attached before getList, which may swap it for the placeholder.
        rcv.setAdapter(adapter);


        // The decoration stays in place when getList swaps adapters.
        rcv.addItemDecoration(new SpacesItemDecoration(30)); // 间隔

        getList();
    }

    /**
     * 获取列表
     */
    void getList() {
        // The field is replaced rather than edited, so the adapter sees the new list on its next
        // read.
        historyList = LocalDate.getBrowseList(getMContext());
        if (historyList.size() == 0) {
            rcv.setAdapter(new RecyclerEmptyAdapter(0, "暂无历史记录", "", (v) -> {
            }));
        } else {
            // Setting the adapter makes the RecyclerView read all rows again, so no
            // notifyDataSetChanged is needed after the field is replaced.
            rcv.setAdapter(adapter);
        }
        refreshLayout.finishRefresh();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class HistoryGoodsAdapter extends RecyclerView.Adapter<HistoryGoodsAdapter.ViewHolder> {

        @NonNull
        @Override
        public HistoryGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_goods, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryGoodsAdapter.ViewHolder holder, int position) {
            Map<String, Object> item = historyList.get(position);

            // The URL is the site root followed by pd_photo, built at bind time. no_pic shows
            // while the image loads.
            GlideApp.with(getMContext())
                    .load("http://shop.example/" + MapUtil.getString(item, "pd_photo"))
                    .placeholder(R.drawable.no_pic)
                    .centerCrop()
                    .into(holder.imGoodsIcon);
            holder.tvName.setText(MapUtil.getString(item, "pd_name"));
            // The visit time is shown as the string stored with the entry.
            holder.tvTime.setText(MapUtil.getString(item, "time"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                    // pd_id goes to the detail screen as an int extra.
                    intent.putExtra("pd_id", MapUtil.getInt(item, "pd_id"));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.im_goods_icon)
            ImageView imGoodsIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            /**
             * ButterKnife.bind fills the four view fields from the row view by id.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
