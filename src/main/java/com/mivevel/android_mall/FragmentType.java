/*
 * Shows a category browser made of three parts: a strip of first-level types, a list of
 * second-level types for the chosen one, and a paged, sortable goods list for the chosen pair.
 * Type data comes from an app-wide cache or a type_all request, and setTypes then hands it to
 * reSetSelects. reSetSelects derives pt_id and st_id, rebuilds both type views and requests page 1
 * of product_list. Type taps, sort buttons, pull-to-refresh and load-more all change the shared
 * fields firstIndex, secondIndex, order_type or page before calling getGoodsList. The getGoodsList
 * response replaces or extends goodsList, which GoodAdapter renders.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.mivevel.android_mall.base.BaseFragment;
import com.mivevel.android_mall.goods.ActivityGoodsInfo;
import com.mivevel.android_mall.goods.ActivityGoodsList;
import com.mivevel.android_mall.tools.GlideApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.DensityUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.FlowLayout;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection and paging state lives in plain fields that the request callbacks and both adapters
 * read, so each change must be followed by a view rebuild or a reload.
 */
public class FragmentType extends BaseFragment{
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_second_type_name)
    TextView tvSecondTypeName;
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.lv_goods)
    ListView lvGoods;
    @BindView(R.id.tv_order_all)
    TextView tvOrderAll;
    @BindView(R.id.tv_order_sale)
    TextView tvOrderSale;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;

    /**
     * These are positions, not ids: firstIndex indexes ftList and secondIndex indexes the filtered
     * stList, and reSetSelects turns them into the ids pt_id and st_id that are sent to the
     * server.
     */
    private int firstIndex = 0;
    private int secondIndex = 0;
    private int pt_id = 0;
    private int st_id = 0;

    /**
     * One-based page number sent to product_list. It is reset to 1 for each new type or sort and
     * raised by load-more, and the rollbacks only lower it while it is above 1.
     */
    private int page = 1;
    private String order_type = "";//排序名称               ""    pd_seller  pd_price_asc  pd_price_desc   new

    private final String Order_TYPE_NEW = "new";//最新
    private final String Order_TYPE_SELLER = "pd_seller";//销量
    private final String Order_TYPE_PRICE_ASC = "pd_price_asc";//价格升序
    private final String Order_TYPE_PRICE_DESC = "pd_price_desc";//价格降序

    /**
     * ftList holds the first-level types and stListAll every second-level type from the type_all
     * data; stList is the part of stListAll whose pt_id matches the selected first type.
     */
    private List<Map<String, Object>> ftList;//类型列表
    private List<Map<String, Object>> stList;
    private List<Map<String, Object>> stListAll;

    /**
     * Backing list for GoodAdapter; it is replaced on page 1 and appended to on later pages, and
     * the item click listener indexes it by row position.
     */
    private List<Map<String, Object>> goodsList;//列表

    GoodAdapter goodAdapter;

    @Override
    protected void initView() {
        // Pull-to-refresh restarts at page 1 and keeps the current type and sort.
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getGoodsList();
            }
        });
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; on error it is rolled back, so the next
                // load-more asks for the same page again.
                page++;
                getGoodsList();
            }
        });
        // While GoodAdapter reports no rows, llEmpty is shown in place of the list.
        lvGoods.setEmptyView(llEmpty);

        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into goodsList, the same list
                // GoodAdapter draws from.
                Map<String,Object> map=goodsList.get(position);
                Intent i=new Intent(getMContext(),ActivityGoodsInfo.class);
                i.putExtra("pd_id", MapUtil.getInt(map,"pd_id"));
                startActivity(i);
            }
        });
    }

    @Override
    protected void initData() {
        // When App already holds type data, no request is made; getAllTypes stores its result
        // there so later calls reuse it.
        if(App.getInstance().types!=null)
            setTypes(App.getInstance().types);
        else
            getAllTypes();
    }

    //加入第一列类型
    private void setFirstType() {
        // The strip is rebuilt on every selection change, so the old rows and their listeners are
        // dropped before the new ones are added.
        llType.removeAllViews();
        if(ftList==null)
            return;
        for (int i=0;i<ftList.size();i++){
            // Inflated without a parent, so the layout's root params are not applied;
            // FirstTypeHolder sets a fixed 70 by 80 dp size instead.
            View view=getLayoutInflater().inflate(R.layout.item_first_type,null);
            FirstTypeHolder holder=new FirstTypeHolder(view);
            llType.addView(view);

            // Only the row at firstIndex gets the highlight background and primary colour; every
            // other row is reset explicitly.
            if(i==firstIndex){
                holder.llImgBg.setBackgroundResource(R.drawable.bg_for_type_img);
                holder.tvTypeName.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            else{
                holder.llImgBg.setBackground(null);
                holder.tvTypeName.setTextColor(getResources().getColor(R.color.textDefault));
            }

            Map<String,Object> map=ftList.get(i);
            String url= "http://shop.example/"+MapUtil.getString(map,"pt_icon");
            String name= MapUtil.getString(map,"pt_name");
            holder.tvTypeName.setText(name);
            GlideApp.with(getMContext()).load(url).placeholder(R.drawable.no_pic).into(holder.imIcon);

            // Copy of i that the click lambda can capture, since the loop variable changes.
            int index=i;
            holder.llItem.setOnClickListener(v -> {
                // secondIndex goes back to 0 because the old position may not exist in the new
                // first type's second-type list.
                firstIndex=index;
                secondIndex=0;
                reSetSelects();
            });

        }

    }

    @OnClick({R.id.ll_search, R.id.tv_order_all,R.id.tv_order_sale,R.id.tv_order_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getMContext(),ActivityGoodsList.class));
                break;
            case R.id.tv_order_all:
                // The default order sends order_type as an empty string.
                order_type="";
                tvOrderAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvOrderSale.setTextColor(getResources().getColor(R.color.textDefault));
                tvOrderPrice.setTextColor(getResources().getColor(R.color.textDefault));
                page=1;
                getGoodsList();
                break;
            case R.id.tv_order_price:
                tvOrderAll.setTextColor(getResources().getColor(R.color.textDefault));
                tvOrderSale.setTextColor(getResources().getColor(R.color.textDefault));
                // Price toggles: ascending becomes descending, descending becomes ascending, and
                // any other order starts at ascending. For example, two taps from the default
                // order end at pd_price_desc with the down arrow shown.
                if(TextUtils.equals(order_type,Order_TYPE_PRICE_ASC)){
                    order_type=Order_TYPE_PRICE_DESC;
                    tvOrderPrice.setText("价格⬇");
                }else if(TextUtils.equals(order_type,Order_TYPE_PRICE_DESC)){
                    order_type=Order_TYPE_PRICE_ASC;
                    tvOrderPrice.setText("价格⬆");
                }else{
                    order_type=Order_TYPE_PRICE_ASC;
                    tvOrderPrice.setText("价格⬆");
                }
                tvOrderPrice.setTextColor(getResources().getColor(R.color.colorPrimary));
                page=1;
                getGoodsList();
                break;
            case R.id.tv_order_sale:
                order_type=Order_TYPE_SELLER;
                tvOrderAll.setTextColor(getResources().getColor(R.color.textDefault));
                tvOrderSale.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvOrderPrice.setTextColor(getResources().getColor(R.color.textDefault));
                page=1;
                getGoodsList();
                break;
            default:
                break;
        }
    }

    private void getAllTypes() {
        // When there is no network, this only closes the refresh indicators and applies the same
        // page rollback as getGoodsList.
        if(!isNetWorkOk()) {
            if(page >1)
                page--;
            freshLayout.finishRefresh();
            freshLayout.finishLoadMore(false);
            return;
        }
        loadStart();
        Map<String,String> map=new HashMap<>();
        map.put("cmd","type_all");
        PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception error) {
                LogError(error.toString());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                int flag=MapUtil.getInt(map,"flag");
                // Only flag 1 counts as success; any other flag leaves the types unset, so no
                // goods request follows.
                if(flag==1){
                    Map<String, Object> data = MapUtil.getMap(map, "data");
                    // Cached app-wide so that a later initData calls setTypes without a request.
                    App.getInstance().types=data;
                    setTypes(data);
                }
            }
        });
    }

    private void setTypes(Map<String, Object> data) {
        // Both indexes restart at 0, so the first type and its first second type are selected by
        // default.
        ftList=MapUtil.getList(data,"list");
        stListAll=MapUtil.getList(data,"second_list");
        firstIndex=0;
        secondIndex=0;
        reSetSelects();
    }

    /**
     * Filters the second-level types for the selected first type, then refreshes views and reloads
     * page 1. An empty ftList makes get() throw; a first type without children gets st_id 0.
     */
    private void reSetSelects() {
        stList=new ArrayList<>();
        Map<String,Object> map=ftList.get(firstIndex);
        pt_id=MapUtil.getInt(map,"pt_id");
        // Keeps the second types whose pt_id equals the selected first type's; for example, pt_id
        // 3 keeps only rows that carry pt_id 3.
        stList= Stream.of(stListAll).filter(new Predicate<Map<String, Object>>() {
            @Override
            public boolean test(Map<String, Object> m) {
                return MapUtil.getInt(m,"pt_id")==pt_id;
            }
        }).collect(Collectors.toList());
        // secondIndex must be a valid position in this new stList. setTypes and the first-type
        // click reset it to 0, and the second-type click passes a row position from this same
        // list.
        st_id=stList.isEmpty()?0:MapUtil.getInt(stList.get(secondIndex),"st_id");
        reSetSelectViews();
        page=1;
        getGoodsList();
    }

    private void getGoodsList() {
        // With no network, the page that load-more advanced is undone and both indicators are
        // closed, with load-more marked as failed.
        if(!isNetWorkOk()) {
            if(page >1)
                page--;
            freshLayout.finishRefresh();
            freshLayout.finishLoadMore(false);
            return;
        }
        loadStart();
        Map<String,String> map=new HashMap<>();
        map.put("cmd","product_list");
        // Every value is sent as a string; for example, page 2, pt_id 3, st_id 0 and the seller
        // order give page=2, pt_id=3, st_id=0, order_type=pd_seller.
        map.put("page",""+ page);
        map.put("pt_id",""+ pt_id);
        map.put("st_id",""+ st_id);
        map.put("order_type",""+ order_type);

        PostUtil.doAESPostWithMapBack("http://shop.example/api/mall.php", map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                // The refresh indicator ends here on success and on error; load-more is finished
                // in onResponse or onError instead.
                loadStop();
                freshLayout.finishRefresh();
            }

            @Override
            public void onError(Exception error) {
                LogError(error.toString());
                // Rolls back a load-more page so the next attempt asks for it again; page 1 is
                // never lowered.
                if(page >1)
                    page--;
                freshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                int flag=MapUtil.getInt(map,"flag");
                if(flag==1){
                    Map<String, Object> data = MapUtil.getMap(map, "data");
                    List<Map<String, Object>> list = MapUtil.getList(data, "list");
                    int allPage = MapUtil.getInt(data, "allpage");
                    int count=MapUtil.getInt(data,"count");
                    // Page 1, or any page while no page 1 has come in, gets a fresh adapter; later
                    // pages append to the existing list and notify it.
                    if(page ==1||goodAdapter==null){
                        goodsList=list;
                        goodAdapter=new GoodAdapter();
                        lvGoods.setAdapter(goodAdapter);
                    }else{
                        if(page >0){
                            goodsList.addAll(list);
                            goodAdapter.notifyDataSetChanged();
                        }
                    }
                    // Once the current page reaches allpage, load-more is switched off until a
                    // page 1 with more pages comes in; e.g. page 2 of 2 stops.
                    if(page >=allPage)
                        freshLayout.finishLoadMoreWithNoMoreData();
                    else freshLayout.setNoMoreData(false).finishLoadMore();

                }else {
                    // A flag other than 1 shows an error toast and treats the page as on a network
                    // error.
                    MyToast.show(getMContext(),"请求错误");
                    if(page >1)
                        page--;
                    freshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void reSetSelectViews() {
        // Rebuilds the first-type strip, then gives lvLeft a new adapter over the current stList
        // so its highlights follow secondIndex.
        setFirstType();

        SecondTypeAdapter adapter=new SecondTypeAdapter();
        lvLeft.setAdapter(adapter);


        // The header shows the selected second type's name, or an empty string when the first type
        // has no second types.
        String name=stList.isEmpty()?"":MapUtil.getString(stList.get(secondIndex),"st_name");
        tvSecondTypeName.setText(name);

    }

    @Override
    protected void initDataAgain() {

    }

    @Override
    protected int getLayoutResourceID() {
        return R.layout.fragment_type;
    }



    /**
     * Wraps one first-type item; the constructor binds the fields and then fixes the row size to
     * 70 by 80 dp converted to pixels.
     */
    class FirstTypeHolder{
        @BindView(R.id.im_icon)
        ImageView imIcon;
        @BindView(R.id.tv_type_name)
        TextView tvTypeName;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.ll_img_bg)
        LinearLayout llImgBg;

        FirstTypeHolder(View view){
            ButterKnife.bind(this,view);
            int width= DensityUtils.dp2px(getMContext(),70);
            int height= DensityUtils.dp2px(getMContext(),80);
            llItem.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        }
    }

    /**
     * Lists stList for the selected first type; getItem and getItemId return placeholders, so rows
     * read stList by position.
     */
    class SecondTypeAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return stList.size();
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
            Holder holder=null;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.item_second_type,parent,false);
                holder=new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            // The TextView and its paint are reused across recycled rows, so fake bold is cleared
            // first and set again only for the selected row.
            TextPaint paint=holder.tvName.getPaint();
            paint.setFakeBoldText(false);
            // The selected row and its neighbours get distinct backgrounds: the row above gets a
            // bottom-right rounded shape and the row below a top-right one. For example, with
            // secondIndex 2, row 1 is the upper neighbour, row 3 the lower, and all other rows get
            // the plain dark style.
            if(secondIndex ==position){
                paint.setFakeBoldText(true);
                holder.tvName.setBackgroundColor(getResources().getColor(R.color.windowBackground));
                holder.llItem.setBackgroundColor(getResources().getColor(R.color.darkBackground));
            }else if(position+1== secondIndex){
                holder.tvName.setBackgroundResource(R.drawable.bg_bottom_right_dark_radius5);
                holder.llItem.setBackgroundColor(getResources().getColor(R.color.windowBackground));
            }else if(position-1== secondIndex){
                holder.tvName.setBackgroundResource(R.drawable.bg_top_right_dark_radius5);
                holder.llItem.setBackgroundColor(getResources().getColor(R.color.windowBackground));
            }else{
                holder.tvName.setBackgroundColor(getResources().getColor(R.color.darkBackground2));
                holder.llItem.setBackgroundColor(getResources().getColor(R.color.darkBackground));
            }
            String name = MapUtil.getString(stList.get(position), "st_name");
            holder.tvName.setText(name);

            // Each bind sets a new listener that captures this position, replacing the one left
            // from the view's previous row.
            holder.llItem.setOnClickListener(v -> {
                secondIndex=position;
                reSetSelects();
            });

            return convertView;
        }


        class Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            Holder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * Renders goodsList rows; the count follows goodsList, so the list must be replaced or
     * extended before the adapter is set or notified.
     */
    class GoodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Holder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_type_goods, viewGroup, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> map = goodsList.get(i);
            // The photo path is relative and is joined to the shop host prefix, as with the type
            // icons.
            String photo= "http://shop.example/" + MapUtil.getString(map,"pd_photo");
            String name=MapUtil.getString(map,"pd_name");

            String labels=MapUtil.getString(map,"pd_lable");
            String customLabel=MapUtil.getString(map,"pd_lable_custom");
            float price=MapUtil.getFloat(map,"pd_price");
            float propertyPrice=MapUtil.getFloat(map,"pd_property_price1");
            int use_spec= MapUtil.getInt(map, "pd_use_spec");

            // Both comma-separated label strings are split and joined in order, standard labels
            // first; for example, "a,b" and "c" give [a, b, c]. Splitting an empty string yields
            // one empty element.
            final String[] labelParts = labels.split(",");
            String[] customLabelParts = customLabel.split(",");

            List<String> list = new ArrayList<>();
            if (labelParts.length > 0) {
                Collections.addAll(list, labelParts);
            }
            if (customLabelParts.length > 0) {
                Collections.addAll(list, customLabelParts);
            }


            GlideApp.with(getMContext()).load(photo).placeholder(R.drawable.no_pic).into(holder.imGoodsIcon);
            holder.name.setText(name);
            // Goods with pd_use_spec 1 show the first property price, and all others show
            // pd_price. Either uses float's default text, so 12.5 shows as 12.5 and 12 as 12.0.
            if(use_spec==1)
                holder.tvMoney.setText("" + propertyPrice);
            else holder.tvMoney.setText("" + price);


            return convertView;
        }


        /**
         * Its fields are filled by the matching ViewBinding class from their BindView ids; tvTag3
         * carries no annotation.
         */
        class Holder {
            @BindView(R.id.im_goods_icon)
            ImageView imGoodsIcon;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.fl)
            FlowLayout fl;
            TextView tvTag3;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.im_add)
            ImageView imAdd;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
