/*
 * Shows the signed-in member's saved addresses in a pull-to-refresh list and lets the user set the
 * default, edit, delete or add one, or, in selection mode, pick one and return it to the caller.
 * init sets up the list and calls getAddressList, which posts an encrypted request and replaces
 * addressList with rows enriched by handleList. setAddressDefault and deleteAddress post to the
 * same endpoint, then change addressList in place and notify the adapter, which reads addressList
 * directly. All three requests share the isLoading flag, so only one runs at a time and extra taps
 * are dropped. Coming back from any started activity reloads the whole list.
 */
package com.mivevel.android_mall.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.tools.RecyclerEmptyAdapter;
import com.mivevel.android_mall.tools.SpacesItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.utils.SPUtils;
import com.normevia.tool.weigit.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddressList extends BaseActivity {
    /**
     * Rows as the server returned them, each a map keyed by server field names plus show_address.
     * The adapter indexes straight into this list, so it must be replaced or changed before the
     * adapter is notified.
     */
    List<Map<String, Object>> addressList;
    AddressListAdapter adapter;
    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.rcv)RecyclerView rcv;
    /**
     * Guard shared by load, set-default and delete. It is set before a request starts and cleared
     * only in onComplete or on an early return, so a second action while one is in flight is
     * ignored.
     */
    Boolean isLoading = false;
    /**
     * Static, so every instance of this screen shares it, and it keeps whichever value the last
     * launching intent supplied.
     */
    static int type = 1;//1管理2选择
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_add_address)
    TextView llAddAddress;
    @Override
    public int getContentViewResId() {return R.layout.activity_member_address_list;}
    @Override
    public void init(Bundle savedInstanceState) {
        adapter = new AddressListAdapter();
        addressList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getMContext());
        rcv.setLayoutManager(linearLayoutManager);
        rcv.addItemDecoration(new SpacesItemDecoration(30));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAddressList();
            }
        });
        // Only pull-down refresh is used; the addresses come back in one request with no paging.
        refreshLayout.setEnableLoadMore(false);

        // Read before the first load. A caller that omits the extra gets manage mode.
        type = getIntent().getIntExtra("type", 1);
        getAddressList();
    }


    void getAddressList(){
        // A refresh gesture that arrives while another request is running must still end the
        // refresh animation, or the header would keep spinning.
        if (isLoading){
            refreshLayout.finishRefresh();
            return;
        }
        isLoading = true;
        // No request is made on this path, so no onComplete will reset the flag or end the
        // refresh; both must be done here.
        if (!isNetWorkOk()){
            isLoading = false;
            refreshLayout.finishRefresh();
            return;
        }
        loadStart();
        Map<String,Object> params = new HashMap<>();
        params.put("cmd","member_address_list");
        params.put("mem_id",""+ LocalDate.getUserID(getMContext()));
        PostUtil.doAESPostWithMapBack("http://mall-api.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> map) {
                // Only flag 1 counts as success, and on any other flag addressList keeps its
                // previous rows. The list adapter is reattached on each success because an
                // empty-state adapter may have replaced it earlier.
                if (MapUtil.getInt(map,"flag")==1){
                    List<Map<String, Object>> list = MapUtil.getList(MapUtil.getMap(map,"data"), "list");
                    addressList = handleList(list);
                    rcv.setAdapter(adapter);
                }
                // Runs on success and failure alike. With zero rows, the list adapter is swapped
                // for an empty-state adapter whose click does nothing, and the next successful
                // non-empty load puts adapter back.
                if (addressList.size() == 0){
                    rcv.setAdapter(new RecyclerEmptyAdapter(0, "暂无地址信息", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }));
                }
            }

            @Override
            public void onError(Exception e) {Log.e("ERR",e.toString());}

            @Override
            public void onComplete() {
                // Clears the guard and ends both the refresh header and the loading indicator.
                isLoading = false;
                refreshLayout.finishRefresh(true);
                loadStop();
            }
        });
    }
    void setAddressDefault(int position){
        Map<String,Object> addressDetail = addressList.get(position);
        int ma_default = MapUtil.getInt(addressDetail,"ma_default");
        // Tapping the row that is already the default sends no request.
        if (isLoading || ma_default==1){return;}
        isLoading = true;
        int ma_id = MapUtil.getInt(addressDetail,"ma_id");
        if (!isNetWorkOk()){
            isLoading = false;
            return;
        }
        loadStart();
        Map<String,Object> params = new HashMap<>();
        params.put("cmd","member_address_set_default");
        params.put("mem_id",""+ LocalDate.getUserID(getMContext()));
        params.put("ma_id",""+ma_id);
        PostUtil.doAESPostWithMapBack("http://mall-api.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> map) {
                if (MapUtil.getInt(map,"flag")==1){
                    // Instead of reloading, this marks only the chosen ma_id as default and every
                    // other row as 0, changing the same maps. For example, rows with ids 4, 7 and
                    // 9 and a chosen ma_id of 7 end up with ma_default 0, 1 and 0.
                    addressList = Stream.of(addressList).map(new Function<Map<String, Object>, Map<String, Object>>() {
                        @Override
                        public Map<String, Object> apply(Map<String, Object> address) {
                            int ma_id_t = MapUtil.getInt(address,"ma_id");
                            if (ma_id_t == ma_id){
                                address.put("ma_default",1);
                            }else {
                                address.put("ma_default",0);
                            }
                            return address;
                        }
                    }).collect(Collectors.toList());
                    // A full rebind is used because two rows change, the old default and the new
                    // one. Binding the new default row also saves its contact details into
                    // preferences.
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(Exception e) {Log.e("ERR",e.toString());}
            @Override
            public void onComplete() {
                isLoading = false;
                loadStop();
            }
        });
    }
    void deleteAddress(int position){
        // Nothing is sent until the user confirms. The negative button has a null listener, so
        // choosing it just closes the dialog.
        new AlertDialog.Builder(getMContext()).setTitle("删除地址")
                .setMessage("是否确认删除地址？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String,Object> addressDetail = addressList.get(position);
                if (isLoading){return;}
                isLoading = true;
                int ma_id = MapUtil.getInt(addressDetail,"ma_id");
                if (!isNetWorkOk()){
                    isLoading = false;
                    return;
                }
                loadStart();
                Map<String,Object> params = new HashMap<>();
                params.put("cmd","member_address_delete");
                params.put("mem_id",""+ LocalDate.getUserID(getMContext()));
                params.put("ma_id",""+ma_id);
                PostUtil.doAESPostWithMapBack("http://mall-api.example/api/member.php", params, new PostUtil.Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Map<String, Object> map) {
                        if (MapUtil.getInt(map,"flag")==1){
                            // Removes the row locally instead of reloading. For example, deleting
                            // position 1 of 4 rows leaves 3, so rows 1 and 2 are rebound (count 3
                            // - 1 = 2).
                            addressList.remove(position);
                            adapter.notifyItemRemoved(position);
                            // rebind the following rows so their click handlers use the shifted positions
                            adapter.notifyItemRangeChanged(position, addressList.size() - position);
                            MyToast.show(getMContext(), "删除成功", R.drawable.toast_success);
                        }else {MyToast.show(getMContext(), "删除失败");}
                    }
                    @Override
                    public void onError(Exception e) {Log.e("ERR",e.toString());MyToast.show(getMContext(), "删除失败");}
                    @Override
                    public void onComplete() {
                        isLoading = false;
                        loadStop();
                    }
                });
            }
        }).setNegativeButton("否",null).show();
    }
    /**
     * Adds show_address by joining ma_area and ma_address with one space, so area "X" and address
     * "Y" give "X Y". The input maps are modified and returned in a new list.
     */
    List<Map<String, Object>> handleList(List<Map<String, Object>> list){
        return Stream.of(list).map(new Function<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(Map<String, Object> address) {
                String ma_area = MapUtil.getString(address, "ma_area");
                String ma_address = MapUtil.getString(address, "ma_address");
                address.put("show_address",ma_area+" "+ma_address);
                return address;
            }
        }).collect(Collectors.toList());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after any return from a started activity, whatever the request code or result,
        // so adding, editing and cancelling all refresh the list.
        super.onActivityResult(requestCode, resultCode, data);
        getAddressList();
    }

    @OnClick({R.id.iv_back, R.id.ll_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_address:
                // Request code 1 marks an add, though onActivityResult does not check it.
                startActivityForResult(new Intent(getMContext(), ActivityAddressEdit.class),1);
                break;
        }
    }
    /**
     * Reads the outer activity's addressList on every call, so replacing that field takes effect
     * at the next notify or setAdapter.
     */
    class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder>{
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_address_list,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Map<String,Object> addressDetail = addressList.get(position);
            holder.tvLinkName.setText(MapUtil.getString(addressDetail,"ma_linkman"));
            holder.tvLinkPhone.setText(MapUtil.getString(addressDetail,"ma_linktel"));
            holder.tvAddress.setText(MapUtil.getString(addressDetail,"show_address"));
            String ma_lable = MapUtil.getString(addressDetail,"ma_lable");
            // Visibility is set in both branches because holders are recycled; a row without a
            // label could otherwise show a previous row's tag.
            if (ma_lable.isEmpty()){
                holder.tvLabel.setVisibility(View.GONE);
            }else {
                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText(ma_lable);
            }
            int ma_default = MapUtil.getInt(addressDetail,"ma_default");
            GlideApp.with(getMContext())
                    .load(ma_default==1 ? R.drawable.check_yes:R.drawable.check_no)
                    .into(holder.ivDefault);
            // Each time the default row is bound, its name, phone, address and label are saved to
            // preferences under the o_ keys. The stored default therefore follows whatever the
            // list last displayed.
            if (ma_default == 1){
                SPUtils.put(getMContext(),"o_linkman",MapUtil.getString(addressDetail,"ma_linkman"));
                SPUtils.put(getMContext(),"o_linktel",MapUtil.getString(addressDetail,"ma_linktel"));
                SPUtils.put(getMContext(),"o_address",MapUtil.getString(addressDetail,"show_address"));
                SPUtils.put(getMContext(),"o_address_lable",MapUtil.getString(addressDetail,"ma_lable"));
            }
            // Handlers capture the position at bind time. They stay correct only because the
            // adapter is notified after every change to addressList.
            holder.llSetDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAddressDefault(position);
                }
            });
            holder.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getMContext(), ActivityAddressEdit.class);
                    Bundle bundle = new Bundle();
                    // The whole row map, including show_address, goes to the edit screen in a
                    // bundle under the key data; request code 2 marks an edit.
                    bundle.putSerializable("addressDetail", (Serializable) addressDetail);
                    intent.putExtra("data",bundle);
                    startActivityForResult(intent,2);
                }
            });
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(position);
                }
            });
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In manage mode (type 1) tapping the row body does nothing.
                    if (type == 2){
                        // Selection mode only: the name, phone and combined address go back to the
                        // caller with RESULT_OK, and the screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("name",MapUtil.getString(addressDetail,"ma_linkman"));
                        intent.putExtra("link",MapUtil.getString(addressDetail,"ma_linktel"));
                        intent.putExtra("address",MapUtil.getString(addressDetail,"show_address"));
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // addressList is created in init before any adapter is attached, so this never reads
            // null.
            return addressList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.tv_link_name)TextView tvLinkName;
            @BindView(R.id.tv_link_phone)TextView tvLinkPhone;
            @BindView(R.id.tv_address)TextView tvAddress;
            @BindView(R.id.tv_label)TextView tvLabel;
            @BindView(R.id.iv_default)ImageView ivDefault;
            @BindView(R.id.ll_set_default)LinearLayout llSetDefault;
            @BindView(R.id.ll_edit)LinearLayout llEdit;
            @BindView(R.id.ll_delete)LinearLayout llDelete;
            @BindView(R.id.ll_item)LinearLayout llItem;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the @BindView fields through the row binding class; the fields can be used
                // only after this call.
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
