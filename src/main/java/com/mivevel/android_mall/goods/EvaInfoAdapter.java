/*
 * Lists reviews given as key-value maps, showing at most the first two. Each row shows the
 * reviewer name, a round-cropped avatar, the comment or a fixed default phrase, a star rating and
 * a time. The photo field is a comma-separated list of names: one photo goes into a single image
 * view, and several go into a grid backed by the inner PicsAdapter. Both adapters reuse rows
 * through a holder kept in the view tag, and each holder fills its fields through ButterKnife.
 */
package com.mivevel.android_mall.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mivevel.android_mall.R;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.view.NoScrollGridView;
import com.normevia.tool.view.StarBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaInfoAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The list is kept by reference, not copied; both getCount and getView read from it directly.
     */
    private List<Map<String, Object>> list;

    public EvaInfoAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.list = list;
    }

    // Show at most two reviews
    @Override
    public int getCount() {
        // Caps the row count. For example, five reviews give 2 rows and one review gives 1 row.
        return list.size() <= 2 ? list.size() : 2;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not provided; nothing in this adapter reads them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        Holder holder;
        // New rows are inflated and get a holder stored in their tag. Recycled rows reuse that
        // holder, so views are not looked up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        Map<String, Object> map = list.get(position);
        String wx_nickname = MapUtil.getString(map, "wx_nickname");
        String wx_icon = MapUtil.getString(map, "wx_icon");
        String oi_comment = MapUtil.getString(map, "oi_comment");
        String oi_photos = MapUtil.getString(map, "oi_photos");
        String oi_comment_time = MapUtil.getString(map, "oi_comment_time");
        int oi_point = MapUtil.getInt(map, "oi_point");

        holder.tvName.setText(wx_nickname);
        Glide.with(mContext).load(wx_icon)
                .apply(new RequestOptions().placeholder(R.drawable.no_pic).centerCrop().transform(new CircleCrop())).into(holder.civHead);
        // An empty comment shows a fixed default phrase instead of a blank line.
        if (!TextUtils.isEmpty(oi_comment))
            holder.tvContent.setText(oi_comment);
        else
            holder.tvContent.setText("觉得不错");

        holder.statBar.setStarMark(oi_point);
        holder.tvTime.setText(oi_comment_time);

        // Both photo views are hidden first, because a recycled row may still show the previous
        // review's photos.
        holder.ivOne.setVisibility(View.GONE);
        holder.gvPic.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(oi_photos)) {
            List<String> listPic = new ArrayList<>();
            // Empty pieces are dropped, so "a.jpg,,b.jpg," yields two names and goes to the grid.
            String[] pics = oi_photos.split(",");
            for (String s : pics) {
                if (!TextUtils.isEmpty(s)){
                    listPic.add(s);
                }
            }
            // A value made only of commas yields zero names, which takes the else branch and shows
            // the grid with an empty adapter.
            if (listPic.size() == 1) {
                holder.ivOne.setVisibility(View.VISIBLE);
                // Stored names are relative; a fixed image host prefix is added before loading.
                Glide.with(mContext).load("http://img.example/" + listPic.get(0)).apply(new RequestOptions().placeholder(R.drawable.no_pic)).into(holder.ivOne);
            } else {
                holder.gvPic.setVisibility(View.VISIBLE);
                // A new PicsAdapter is attached on every bind, so a recycled row never keeps the
                // previous review's photo list.
                holder.gvPic.setAdapter(new PicsAdapter(listPic));
            }
        }

        return convertView;
    }

    /**
     * An inner, non-static class, so it can use the outer adapter's mContext for inflating and
     * loading images.
     */
    class PicsAdapter extends BaseAdapter {
        List<String> list;

        public PicsAdapter(List<String> list) {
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
            // Uses the same tag-based holder reuse as the outer adapter.
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_pic, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else
                holder = (Holder) convertView.getTag();

            String url = list.get(position);
            // Uses the same host prefix as the single-photo case, so the grid and the single image
            // resolve names the same way.
            Glide.with(mContext).load("http://img.example/" + url).apply(new RequestOptions().placeholder(R.drawable.no_pic)).into(holder.ivPic);

            return convertView;
        }

        class Holder {
            @BindView(R.id.iv_pic)
            ImageView ivPic;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor; the row layout must contain
     * all seven ids.
     */
    class Holder {
        @BindView(R.id.civ_head)
        ImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.statBar)
        StarBar statBar;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_one)
        ImageView ivOne;
        @BindView(R.id.gv_pic)
        NoScrollGridView gvPic;
        @BindView(R.id.tv_time)
        TextView tvTime;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
