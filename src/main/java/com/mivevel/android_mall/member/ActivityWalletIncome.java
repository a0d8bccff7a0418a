/*
 * Lists the member's wallet records of one type in a pull-to-refresh list, and a subclass changes
 * which type by overriding getRecordType. init wires the list and starts getRecordList, which
 * sends money_log with that type and refills recordList from the reply. The adapter reads
 * recordList and getRecordType directly, so the sign on each amount follows the same type as the
 * request. The isLoading flag lets only one request run at a time, and an empty result swaps in
 * RecyclerEmptyAdapter until the next non-empty load.
 */
package com.mivevel.android_mall.member;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.mivevel.android_mall.tools.SpacesItemDecoration;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录: the member's wallet records of one kind (ml_type 1, money in).
 */
public class ActivityWalletIncome extends BaseActivity {
    /**
     * Bound from the layout but not written to here, so the title is whatever the layout sets.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    List<Map<String, Object>> recordList;
    RecordAdapter adapter;
    /**
     * Set while a request is running; the refresh gesture and the first load both check it.
     */
    Boolean isLoading = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wallet_income;
    }

    /**
     * money_log type: 1 money in, 2 money out
     */
    int getRecordType() {
        // Overridden by a subclass to show the other record type; it also sets the sign in front
        // of each amount.
        return 1;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        recordList = new ArrayList<>();
        adapter = new RecordAdapter();
        rcv.setLayoutManager(new LinearLayoutManager(getMContext()));
        rcv.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 2));
        rcv.setAdapter(adapter);
        // Pulling to refresh refetches the whole list, and load-more is turned off because the
        // request is not paged.
        refreshLayout.setOnRefreshListener(refreshLayout -> getRecordList());
        refreshLayout.setEnableLoadMore(false);
        getRecordList();
    }

    void getRecordList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // No network means no callback will come, so the guard and the spinner are reset here.
        if (!isNetWorkOk()) {
            isLoading = false;
            refreshLayout.finishRefresh();
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "money_log");
        map.put("mem_id", "" + LocalDate.getUserID(getMContext()));
        // The type is sent as text, so a subclass returning 2 asks for ml_type "2".
        map.put("ml_type", "" + getRecordType());

        PostUtil.doAESPostWithMapBack("http://mall.example/api/money.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                // A reply whose flag is not 1 leaves the previous records unchanged.
                if (MapUtil.getInt(response, "flag") == 1) {
                    recordList = MapUtil.getList(MapUtil.getMap(response, "data"), "list");
                    // The adapter is told before it may be reattached below; reattaching it makes
                    // the list read recordList again anyway.
                    adapter.notifyDataSetChanged();
                }
                // An empty result shows the one-row placeholder, whose listener does nothing, in
                // place of the records.
                if (recordList.size() == 0) {
                    rcv.setAdapter(new RecyclerEmptyAdapter(0, "暂无相关记录", "", view -> {
                    }));
                } else {
                    rcv.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged, and the list keeps its current rows.
                Log.e("ERR", e.toString());
            }

            @Override
            public void onComplete() {
                isLoading = false;
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_record, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Map<String, Object> item = recordList.get(position);
            holder.tvName.setText(MapUtil.getString(item, "ml_title"));
            holder.tvTime.setText(MapUtil.getString(item, "ml_addtime"));
            // Adds a sign by type and two decimals, so an ml_money of 12.5 shows "+12.50" for type
            // 1 and "-12.50" for any other type.
            holder.tvMoney.setText((getRecordType() == 1 ? "+" : "-") + String.format("%.2f", MapUtil.getDouble(item, "ml_money")));
        }

        @Override
        public int getItemCount() {
            return recordList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_money)
            TextView tvMoney;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
