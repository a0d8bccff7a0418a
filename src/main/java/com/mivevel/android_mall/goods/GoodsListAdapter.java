/*
 * Turns a list of map-based product records into rows. getView reuses a recycled row when it can,
 * reads the record's fields through MapUtil, rebuilds the label chips, loads the photo with Glide
 * and shows one of two prices. A Holder is made once per inflated row and kept in the row's tag,
 * and its constructor binds the views and sizes the image. setList and addList change the backing
 * list without notifying the view, so the caller has to trigger a refresh.
 */
package com.mivevel.android_mall.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivevel.android_mall.R;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.MyWindowUtil;
import com.normevia.tool.view.FlowLayout;

import java.util.List;
import java.util.Map;

public class GoodsListAdapter extends BaseAdapter {
    Context mContext;
    List<Map<String, Object>> list;

    public GoodsListAdapter(List<Map<String, Object>> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    /**
     * Appends to the current list in place, so a list must already be set; a null list from the
     * constructor or setList makes this throw.
     */
    public void addList(List<Map<String, Object>> list) {
        this.list.addAll(list);
    }


    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return list!=null?list.size():0;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_new, null);
            holder = new Holder(convertView);
            // The holder rides on the row view, so a recycled row gets its bound views back
            // without another lookup.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Map<String, Object> item = list.get(position);
        String pd_photo = "http://mall.example/" + MapUtil.getString(item, "pd_photo");
        String pd_name = MapUtil.getString(item, "pd_name");
        String pd_lable = MapUtil.getString(item, "pd_lable");
        String pd_lable_custom = MapUtil.getString(item, "pd_lable_custom");
        float pd_price = MapUtil.getFloat(item, "pd_price");
        float pd_property_price1 = MapUtil.getFloat(item, "pd_property_price1");
        int pd_use_spec = MapUtil.getInt(item, "pd_use_spec");

        // Joins the two label fields and splits on commas, dropping empty pieces: "new" and
        // "hot,sale" give [new, hot, sale], and an empty first field gives ",x", whose leading
        // empty piece is filtered out.
        List<String> lableList = Stream.of((pd_lable + "," + pd_lable_custom).split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList());

        int which = 0;
        // A recycled row still holds the chips of the record it showed before, so they are removed
        // before this record's are added.
        holder.fl.removeAllViews();
        for (String s : lableList) {
            LinearLayout labelView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_hot_goods_label, null);
            TextView tvLabel = labelView.findViewById(R.id.tv_name);
            tvLabel.setText(s);
            // Colours repeat every five labels: the first and sixth chips are red, the second
            // blue, and so on.
            switch (which%5){
                case 0:
                    tvLabel.setBackgroundResource(R.drawable.bg_transparent_radius5_with_red_line);
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.red));
                    break;
                case 1:
                    tvLabel.setBackgroundResource(R.drawable.bg_transparent_radius5_with_blue_line);
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.blue));
                    break;
                case 2:
                    tvLabel.setBackgroundResource(R.drawable.bg_transparent_radius5_with_green_line);
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.green));
                    break;
                case 3:
                    tvLabel.setBackgroundResource(R.drawable.bg_transparent_radius5_with_purple_line);
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.purple));
                    break;
                case 4:
                    tvLabel.setBackgroundResource(R.drawable.bg_transparent_radius5_with_yellow_line);
                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.yellow));
                    break;
            }
            labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.fl.addView(labelView);
            which++;
        }

        RequestOptions options = RequestOptions.placeholderOf(R.drawable.no_pic);
        Glide.with(mContext).load(pd_photo).apply(options).into(holder.imGoodsIcon);
        holder.name.setText(pd_name);
        // A spec value of 1 shows the first property price instead of the base price; the float is
        // printed as is, so 10 shows as "10.0".
        if (pd_use_spec == 1) {
            holder.tvMoney.setText("" + pd_property_price1);
        } else {
            holder.tvMoney.setText("" + pd_price);
        }

        return convertView;
    }


    class Holder {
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
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        Holder(View view) {
            ButterKnife.bind(this, view);
            // The image is square, half of the screen width less 40dp, minus another 20dp: on a
            // 1080px screen at density 3 that is (1080 − 120) / 2 − 60 = 420px.
            int width = (MyWindowUtil.getWidth(mContext) - DensityUtils.dp2px(mContext, 40.0F)) / 2 - DensityUtils.dp2px(mContext, 20.0F);
            imGoodsIcon.setLayoutParams( new LinearLayout.LayoutParams(width, width));
        }
    }
}
