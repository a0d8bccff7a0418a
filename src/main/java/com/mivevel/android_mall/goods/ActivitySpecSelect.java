/*
 * Lets the user pick one value per spec group for a product, then shows the matching price and
 * stock and returns the chosen variant. JSON extras are parsed into specItemList (the groups) and
 * specGoodList (the variants). selectSpec holds one chosen value per group, with "" meaning none.
 * SpecAdapter draws a row per group, and setSpecItems and setTextItem build a button per value,
 * styled as selected, unavailable (isCanNotSelect) or normal. Each tap updates selectSpec, redraws
 * every row and calls setGoods, which fills g_code and c_price only once every group has a value;
 * the cart or buy button then checks those and finishes with result code 1 or 2.
 */
package com.mivevel.android_mall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.tools.GlideApp;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.GsonTool;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.view.FlowLayout;
import com.normevia.tool.weigit.MyToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ActivitySpecSelect extends BaseActivity {

    SpecAdapter specAdapter;
    /**
     * specItemList holds one map per group with g_name and a comma-separated g_property.
     * specGoodList holds one map per variant whose menu1..menuN values line up with group indexes
     * 0..N-1, plus price, stock and gcode.
     */
    List<Map<String, Object>> specItemList, specGoodList;
    /**
     * Parallel to specItemList: selectSpec[i] is the chosen value of group i, or "" when none. The
     * isEmpty and length checks rely on "" rather than null.
     */
    String[] selectSpec;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.lv_spec)
    ListView lvSpec;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_add_to_cart)
    TextView tvAddToCart;
    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;
    /**
     * Stays empty until setGoods finds a variant for a full selection; while it is empty the add
     * and buy buttons refuse.
     */
    String g_code = "";
    float c_price = 0;
    /**
     * Starts at 1 and is copied into etAmount each time the plus or minus button is pressed.
     */
    int c_number = 1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_spec_select;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String pd_property = getIntent().getStringExtra("pd_property");
        String pd_property_set = getIntent().getStringExtra("pd_property_set");
        String pd_name = getIntent().getStringExtra("pd_name");
        String pd_photo = getIntent().getStringExtra("pd_photo");
        int type = getIntent().getIntExtra("type", 0);//	1:加入购物车 2：直接购买
        // 商品名称
        tvGoodsName.setText(pd_name);
        //图片
        GlideApp.with(getMContext()).load("http://shop.example/" + pd_photo).placeholder(R.drawable.no_pic).transform(new CenterCrop(), new RoundedCorners((30))).into(ivPic);
        // 属性列表
        specItemList = new Gson().fromJson(pd_property, GsonTool.LIST_TYPE);
        // 规格商品列表
        specGoodList = new Gson().fromJson(pd_property_set, GsonTool.LIST_TYPE);
        // Sized once from the group count, so specItemList must be parsed first. Filling with ""
        // starts every group unselected.
        selectSpec = new String[specItemList.size()];
        Arrays.fill(selectSpec, "");
        // The adapter is attached only after selectSpec exists, because getView reads it through
        // setTextItem.
        specAdapter = new SpecAdapter();
        lvSpec.setAdapter(specAdapter);


        // Type 1 leaves only the cart button and type 2 only the buy button. Any other value keeps
        // both, with their layout backgrounds.
        if (type == 1) {
            tvToBuy.setVisibility(View.GONE);
            tvAddToCart.setBackgroundResource(R.drawable.bg_for_buy_red_radius100);
        } else if (type == 2) {
            tvAddToCart.setVisibility(View.GONE);
            tvToBuy.setBackgroundResource(R.drawable.bg_for_buy_main_radius100);
        }
    }


    @OnClick({R.id.iv_close, R.id.view_top, R.id.iv_reduce, R.id.iv_add, R.id.tv_add_to_cart, R.id.tv_to_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the area above the panel and the close icon dismiss without setting a result.
            case R.id.view_top:
            case R.id.iv_close:
                finish();
                overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
                break;
            case R.id.iv_reduce:
                // The count never goes below 1 via this button, but iv_add and typing in etAmount
                // are not bounded.
                if (c_number > 1) {
                    c_number--;
                }
                etAmount.setText(String.format(getString(R.string.format_int), c_number));
                break;
            case R.id.iv_add:
                c_number++;
                etAmount.setText(String.format(getString(R.string.format_int), c_number));
                break;
            case R.id.tv_add_to_cart:
                // While any group is unselected, setGoods keeps g_code empty, so this branch stops
                // an incomplete choice with a toast.
                if (TextUtils.isEmpty(g_code)) {
                    MyToast.show(getMContext(), "请选择规格");
                    return;
                }
                // One to nine digits caps the value at 999,999,999, below Integer.MAX_VALUE, so
                // the parseInt below cannot overflow. Surrounding spaces are trimmed first.
                if (!etAmount.getText().toString().trim().matches("\\d{1,9}")) {
                    MyToast.show(getMContext(), "请输入数量");
                    return;
                }
                // The launching intent is reused as the result data, so its original extras travel
                // back together with the chosen variant.
                Intent intent = getIntent();
                intent.putExtra("g_code", g_code);
                intent.putExtra("c_price", c_price);
                // The amount is read from the edit text, not c_number, so typed input wins; an
                // empty or non-numeric amount is refused above.
                intent.putExtra("c_number", Integer.parseInt(etAmount.getText().toString().trim()));
                intent.putExtra("selectSpecName", tvChoose.getText().toString());
                // Result code 1 marks add-to-cart. The buy branch below sends the same extras
                // under code 2.
                setResult(1, intent);
                finish();
                overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
                break;
            case R.id.tv_to_buy:
                if (TextUtils.isEmpty(g_code)) {
                    MyToast.show(getMContext(), "请选择规格");
                    return;
                }
                if (!etAmount.getText().toString().trim().matches("\\d{1,9}")) {
                    MyToast.show(getMContext(), "请输入数量");
                    return;
                }
                Intent buyIntent = getIntent();
                buyIntent.putExtra("g_code", g_code);
                buyIntent.putExtra("c_price", c_price);
                buyIntent.putExtra("c_number", Integer.parseInt(etAmount.getText().toString().trim()));
                buyIntent.putExtra("selectSpecName", tvChoose.getText().toString());
                setResult(2, buyIntent);
                finish();
                overridePendingTransition(R.anim.bottom_menu_enter, R.anim.top_menu_exit);
                break;
            default:
                break;

        }
    }

    /**
     * Rebuilds one row's value buttons from scratch. Clearing first matters because ListView
     * recycles rows, so fl may still hold another group's buttons. Each button gets a 5dp top and
     * 10dp right margin, and p is the group index passed on to setTextItem.
     */
    void setSpecItems(List<String> specItems, int p, FlowLayout fl_spec_val) {
        fl_spec_val.removeAllViews();
        try {
            for (int i = 0; i < specItems.size(); i++) {
                TextView tv = new TextView(getMContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DensityUtils.dp2px(getMContext(), 5), DensityUtils.dp2px(getMContext(), 10), 0);
                tv.setLayoutParams(params);
                setTextItem(specItems.get(i), p, tv);
                fl_spec_val.addView(tv);
            }

        } catch (Exception e) {
            // A failure is logged and leaves the row partly filled instead of crashing the list.
            LogError("setSpecItems:" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Styles one value button by priority: the current choice first, then unavailable given the
     * other groups' choices, then normal.
     */
    void setTextItem(final String item, final int p, final TextView tv_menu) {
        try {
            String selectItem = selectSpec[p];
            tv_menu.setText(item);
            if (item.equals(selectItem)) {
                tv_menu.setBackgroundResource(R.drawable.bg_spec_select);
                tv_menu.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (isCanNotSelect(p, item)) {
                tv_menu.setBackgroundResource(R.drawable.bg_spec_can_not);
                tv_menu.setTextColor(getResources().getColor(R.color.textColor2));
            } else {
                tv_menu.setBackgroundResource(R.drawable.bg_spec_normal);
                tv_menu.setTextColor(getResources().getColor(R.color.textDefault));
            }
            // A tap on the chosen value clears it, a tap on an available value selects it, and a
            // tap on an unavailable one changes nothing. Every tap still redraws all rows, since
            // one choice changes which values are available elsewhere, and that redraw also keeps
            // the captured selectItem current.
            tv_menu.setOnClickListener(view -> {
                if (item.equals(selectItem)) {
                    selectSpec[p] = "";
                } else if (!isCanNotSelect(p, item)) {
                    selectSpec[p] = item;
                }
                specAdapter.notifyDataSetChanged();
                setGoods();
            });
        } catch (Exception e) {
            LogError("setTextItem:" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Returns true when no variant both has val in group position and agrees with every other
     * group's non-empty choice. The group's own current choice is ignored, so its values stay
     * switchable. Example: choices ["", "L"] with variants Red/M and Blue/L make Red unavailable
     * at position 0 and leave Blue available. An error returns false, so the value stays
     * selectable.
     */
    boolean isCanNotSelect(int position, String val) {
        try {
            List<Map<String, Object>> matchingGoods = Stream.of(specGoodList).filter(item -> {
                int size = specItemList.size();
                // Group index position maps to the key menu(position+1), so group 0 reads menu1.
                if (!MapUtil.getString(item, "menu" + (position + 1)).equals(val)) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    String selectVal = selectSpec[i];
                    String menu = MapUtil.getString(item, "menu" + (i + 1));
                    if (position == i) {
                        continue;
                    }
                    if (selectVal.length() > 0 && !menu.equals(selectVal)) {
                        return false;
                    }
                }
                return true;
            }).collect(Collectors.toList());
            if (matchingGoods != null && matchingGoods.size() > 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogError("ifCanSelect" + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    //计算价格，库存。更新已选规格
    private void setGoods() {
        // An unselected group means there is no single variant yet. Price and stock show 0, the
        // summary lists only the values chosen so far, and g_code is cleared so checkout is
        // refused.
        for (String s : selectSpec) {
            if (s.isEmpty()) {
                tvPrice.setText("0");
                tvStock.setText("0");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectSpec.length; i++) {
                    if (!selectSpec[i].isEmpty()) {
                        // The comma goes before every chosen value but the first, so empty
                        // groups leave no stray comma, e.g. "Red" with the second group empty.
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append("\"").append(selectSpec[i]).append("\"");
                    }
                }
                tvChoose.setText(String.format("%s", sb.toString()));
                g_code = "";
                return;
            }
        }
        // With every group chosen, this takes the first variant whose menu values equal all
        // choices. The length check is always true here because no choice is empty.
        Map<String, Object> goodItem = Stream.of(specGoodList).filter(item -> {
            int size = specItemList.size();
            for (int i = 0; i < size; i++) {
                String selectVal = selectSpec[i];
                String menu = MapUtil.getString(item, "menu" + (i + 1));
                if (selectVal.length() > 0 && !menu.equals(selectVal)) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList()).get(0);
        // Price and stock are read from that variant. The price is also kept in c_price for the
        // result.
        float price = MapUtil.getFloat(goodItem, "price");
        int stock = MapUtil.getInt(goodItem, "stock");
        tvPrice.setText(String.format(getString(R.string.format_float), price));
        tvStock.setText(String.format(getString(R.string.format_int), stock));
        // Every value is non-empty on this path, so a comma follows each one but the last. For
        // example, ["Red","L"] gives "Red","L" with quotes.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectSpec.length; i++) {
            if (!selectSpec[i].isEmpty()) {
                sb.append("\"").append(selectSpec[i]).append("\"");
                if (i + 1 < selectSpec.length) {
                    sb.append(",");
                }
            }
        }
        g_code = MapUtil.getString(goodItem, "gcode");
        c_price = price;
        tvChoose.setText(String.format("%s", sb.toString()));
    }



    /**
     * Row count equals the number of spec groups. Each row shows the group name and its value
     * buttons.
     */
    class SpecAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return specItemList.size();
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
            // A Holder is inflated and bound only for a fresh row. Recycled rows reuse the Holder
            // stored in their tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_spec, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            String g_name = MapUtil.getString(specItemList.get(i), "g_name");
            holder.tvSpecType.setText(g_name);
            // Values come from the comma-separated g_property with empty pieces dropped, so
            // "Red,,Blue" gives Red and Blue.
            List<String> values = Arrays.asList(MapUtil.getString(specItemList.get(i), "g_property").split(","));
            values = Stream.of(values).filter(item -> !item.isEmpty()).collect(Collectors.toList());
            setSpecItems(values, i, holder.fl);
            return view;
        }

        /**
         * ButterKnife.bind fills these fields through the matching Holder_ViewBinding class.
         */
        class Holder {
            @BindView(R.id.tv_spec_type)
            TextView tvSpecType;
            @BindView(R.id.fl)
            FlowLayout fl;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
