/*
 * Shows a member's favourite goods in a swipeable list with pull-to-refresh. init sets up the
 * list, a one-button right swipe menu and the refresh listener, then fetches. getCollectionList
 * posts a request, adds display fields to each returned row through handleList, and switches
 * between the real adapter and an empty placeholder. Swiping a row and tapping delete sends a
 * removal request and drops the row when the server answers flag 1. Tapping a row opens the goods
 * detail screen with its pd_id. The fetch and the delete share the isLoading flag, so only one
 * request of either kind runs at a time.
 */
package com.mivevel.android_mall.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员 商品收藏夹
 */
public class ActivityGoodsCollection extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv)
    SwipeRecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    CollectionGoodsAdapter adapter;
    /**
     * Holds the rows the adapter reads by position. getCollectionList replaces the whole list on a
     * flag-1 answer, and deleteCollection removes single rows from it.
     */
    List<Map<String, Object>> collectionList;

    @Override
    public void init(Bundle savedInstanceState) {
        adapter = new CollectionGoodsAdapter();
        // Starts empty, so the size check in onResponse shows the placeholder when the first fetch
        // answers with a flag other than 1.
        collectionList = new ArrayList<>();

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
                // tests. The same menu is built for every view type, the placeholder row included.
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
                // menu; any other direction is ignored. The placeholder row of an empty list has
                // the menu too, but no favourite to delete.
                if (direction == -1) {
                    if (menuPosition == 0 && rcv.getOriginAdapter() == adapter) {
                        // adapterPosition indexes collectionList directly, because this call only
                        // happens while the real adapter is attached.
                        deleteCollection(adapterPosition);
                    }
                }
            }
        });


        // The decoration is added once. getCollectionList only swaps adapters, so the 30 spacing
        // stays in place across those swaps.
        rcv.addItemDecoration(new SpacesItemDecoration(30)); // 间隔
        rcv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the whole list. getCollectionList ends the refresh on every path,
                // including its early returns.
                getCollectionList();
            }
        });
        // Load-more is off because the request carries only cmd and mem_id and the whole list
        // comes back in one answer.
        refreshLayout.setEnableLoadMore(false);


        getCollectionList();
    }

    Boolean isLoading = false;

    /**
     * 获取收藏列表
     */
    void getCollectionList() {
        // While a fetch or a delete is running, a refresh ends at once instead of sending a second
        // request. The running call's onComplete clears the flag.
        if (isLoading) {
            refreshLayout.finishRefresh();
            return;
        }
        isLoading = true;
        if (!isNetWorkOk()) {
            // The flag and the refresh are ended here because onComplete never runs when no
            // request is sent.
            isLoading = false;
            refreshLayout.finishRefresh();
            return;
        }
        // Paired with loadStop in onComplete.
        loadStart();


        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "product_collect_list");
        // The user id is sent as a string, e.g. 42 becomes "42".
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));

        // Only onComplete clears isLoading and ends the refresh; onResponse and onError leave both
        // alone.
        PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> res) {

                // Only a flag-1 answer replaces the rows with data.list. Any other flag keeps the
                // rows already shown.
                if (MapUtil.getInt(res, "flag") == 1) {
                    List<Map<String, Object>> list = MapUtil.getList(MapUtil.getMap(res, "data"), "list");
                    collectionList = handleList(list);
                    adapter.notifyDataSetChanged();
                }
                // An empty result swaps in the placeholder adapter; rows put the real one back.
                if (collectionList.size() == 0) {
                    rcv.setAdapter(new RecyclerEmptyAdapter(0, "暂无收藏商品", "", (v) -> {
                    }));
                } else {
                    // Setting the adapter again puts the real list back after an earlier empty
                    // answer had swapped in the placeholder.
                    rcv.setAdapter(adapter);
                }

            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged. The rows on screen stay as they were.
                Log.e("ERR", e.toString());
            }

            @Override
            public void onComplete() {
                isLoading = false;
                // finishRefresh(true) reports the refresh as successful whatever the answer was.
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });

    }

    /**
     * Adds display fields to each row in place and returns the same map objects in a new list.
     * show_name copies pd_name, show_pic is the site root followed by pd_photo, and show_price is
     * pd_price with two decimals, e.g. 12.5 gives "12.50".
     */
    List<Map<String, Object>> handleList(List<Map<String, Object>> list) {
        return Stream.of(list)
                .map(m -> {
                    m.put("show_name", MapUtil.getString(m, "pd_name"));
                    m.put("show_pic", "http://shop.example/" + MapUtil.getString(m, "pd_photo"));
                    m.put("show_price", String.format("%.2f", MapUtil.getDouble(m, "pd_price")));

                    return m;
                }).collect(Collectors.toList());
    }

    /**
     * Sends a removal request for the row at position, identified by the member id and the row's
     * pd_id. The row is removed locally only when the answer has flag 1. Because the method shares
     * isLoading with getCollectionList, a delete is dropped without notice while a fetch or
     * another delete is running.
     */
    void deleteCollection(int position) {

        // position indexes collectionList; the callback below captures the same index for the
        // removal.
        Map<String, Object> map = collectionList.get(position);

        if (isLoading) {
            return;
        }
        isLoading = true;
        int ma_id = MapUtil.getInt(map, "ma_id");

        if (!isNetWorkOk()) {
            // The early exit is the same as in getCollectionList, but there is no refresh to end
            // here.
            isLoading = false;
            return;
        }
        loadStart();

        Map<String, Object> m = new HashMap<>();
        m.put("cmd", "product_collect_remove");
        m.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        m.put("pd_id", "" + MapUtil.getInt(map, "pd_id"));

        PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", m, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> res) {
                if (MapUtil.getInt(res, "flag") == 1) {
                    // The row is removed from the list before notifyItemRemoved, so getItemCount
                    // already matches when the RecyclerView animates the removal. After the last
                    // row is deleted, the real adapter stays attached with no rows, and the
                    // placeholder appears only after the next fetch.
                    collectionList.remove(position);
                    adapter.notifyItemRemoved(position);
                    MyToast.show(getMContext(), "删除成功", R.drawable.toast_success);
                } else {
                    MyToast.show(getMContext(), "删除失败");
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
                // A request error and a non-1 flag show the same failure toast.
                MyToast.show(getMContext(), "删除失败");
            }

            @Override
            public void onComplete() {
                isLoading = false;
                // refreshLayout is left alone because a delete never starts a refresh.
                loadStop();
            }
        });


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back view closes this screen.
        finish();
    }

    class CollectionGoodsAdapter extends RecyclerView.Adapter<CollectionGoodsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching takes the layout params from the
            // RecyclerView, which adds the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_goods, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The click listener below captures this row. The listener is replaced on every bind,
            // so a recycled holder opens the goods it shows now.
            Map<String, Object> item = collectionList.get(position);


            // The image is center-cropped first and then rounded with radius 30, so the corners
            // are cut on the cropped image.
            GlideApp.with(getMContext())
                    .load(MapUtil.getString(item, "show_pic"))
                    .transform(new CenterCrop(), new RoundedCorners(30))
                    .into(holder.imGoodsIcon);

            holder.tvName.setText(MapUtil.getString(item, "show_name"));
            holder.tvPrice.setText(MapUtil.getString(item, "show_price"));


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(getMContext(), ActivityGoodsInfo.class);
                    intent.putExtra("pd_id", MapUtil.getInt(item, "pd_id"));
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The size is read at call time, so after getCollectionList replaces the list,
            // notifyDataSetChanged shows the new rows.
            return collectionList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.im_goods_icon)
            ImageView imGoodsIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_price)
            TextView tvPrice;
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


    @Override
    public int getContentViewResId() {
        // Returns the screen layout id. The views bound by id in this class must exist in that
        // layout.
        return R.layout.activity_member_goods_collection;
    }

}
