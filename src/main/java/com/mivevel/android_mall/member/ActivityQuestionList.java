/*
 * Shows one list of articles fetched from the server, one category per screen, chosen by an int
 * type passed in a "data" bundle. init reads the type, sets the title, sets up the RecyclerView
 * and pull-to-refresh, then calls getQuestionList. That method posts an AES request and, on
 * success, replaces questionList with the rows after handleList has reformatted each a_addtime.
 * The inner adapter reads the questionList field on every bind, so reassigning the field and
 * calling notifyDataSetChanged is enough to redraw. isLoading keeps the first load and refresh
 * gestures from sending overlapping requests.
 */
package com.mivevel.android_mall.member;

import android.content.Intent;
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

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.mivevel.android_mall.ActivityWeb;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.mivevel.android_mall.tools.SpacesItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityQuestionList extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Replaced, not changed in place, by each successful response; the adapter always indexes into
     * whatever list this field holds at the time.
     */
    List<Map<String, Object>> questionList;
    QuestionListAdapter adapter;
    /**
     * Set on entry to getQuestionList and cleared only in the offline branch and in onComplete, so
     * a second call while a request is in flight returns at once.
     */
    Boolean isLoading = false;
    int type;

    @Override
    public void init(Bundle savedInstanceState) {
        // The starter must put a Bundle under "data", as ActivitySetting.navToQuestion does; a
        // missing "type" key gives 1. Values other than 1 or 2 leave the title as laid out, yet
        // the request below still sends the type-2 name.
        int type = getIntent().getBundleExtra("data").getInt("type", 1);
        this.type = type;
        if (type == 1) {
            tvTitle.setText("常见问题");
        } else if (type == 2) {
            tvTitle.setText("法律文件");
        }
        adapter = new QuestionListAdapter();
        questionList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext());
        rcv.setLayoutManager(layoutManager);
        rcv.addItemDecoration(new SpacesItemDecoration(0, 0,
                0, 2));
        rcv.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getQuestionList();
            }
        });
        // Only pull-to-refresh remains, and each refresh reloads the whole list instead of paging.
        refreshLayout.setEnableLoadMore(false);
        getQuestionList();
    }

    void getQuestionList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Clears the guard and ends the refresh before returning so that a later refresh can still
        // try once the network is back.
        if (!isNetWorkOk()) {
            isLoading = false;
            refreshLayout.finishRefresh();
            return;
        }
        loadStart();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "article_type");
        // The server is asked by this name, which is the same string shown as the title for types
        // 1 and 2.
        map.put("at_name", type == 1 ? "常见问题" : "法律文件");

        PostUtil.doAESPostWithMapBack("http://mall.example/api/article.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    // A response whose flag is not 1 leaves the previous list in place.
                    questionList = handleList(list);
                    adapter.notifyDataSetChanged();
                }
                // When no rows are held, the RecyclerView's adapter is swapped for a
                // RecyclerEmptyAdapter that shows a placeholder message and does nothing on click;
                // rows put the real adapter back.
                if (questionList.size() == 0) {
                    rcv.setAdapter(new RecyclerEmptyAdapter(0, "暂无相关记录", "", view -> {
                    }));
                } else {
                    rcv.setAdapter(adapter);
                }
            }

            @Override
            public void onComplete() {
                isLoading = false;
                // Ends the refresh spinner and the loading indicator that getQuestionList started,
                // and frees the guard for the next call.
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });

    }

    /**
     * Rewrites a_addtime in each row map in place, parsing it with strToDateLong and formatting it
     * back with dateToStr, then collects the same map objects into a new list.
     */
    List<Map<String, Object>> handleList(List<Map<String, Object>> list) {
        return Stream.of(list).map(map -> {
            map.put("a_addtime", DateUtils.dateToStr(DateUtils.strToDateLong(MapUtil.getString(map, "a_addtime"))));
            return map;
        }).collect(Collectors.toList());
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_question_list;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> {


        @NonNull
        @Override
        public QuestionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, parent, false);
            return new QuestionListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Map<String, Object> item = questionList.get(position);
            // Rows are numbered from one, so position 0 with title "Returns" shows as "1.
            // Returns".
            holder.tvName.setText((position + 1) + ". " + MapUtil.getString(item, "a_title"));
            holder.tvTime.setText(MapUtil.getString(item, "a_addtime"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes title and url as top-level extras, unlike navToAboutUs in
                    // ActivitySetting, which nests them in a "data" bundle; an a_id of 7 gives a
                    // url ending in "?id=7".
                    Intent intent = new Intent(getMContext(), ActivityWeb.class);
                    intent.putExtra("title", tvTitle.getText().toString());
                    intent.putExtra("url", "http://mall.example/api/html/article.php?id=" + MapUtil.getInt(item, "a_id"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return questionList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills tvName and tvTime through the matching ViewHolder_ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
