/*
 * Shows a grid of recharge amounts and starts a WeChat payment for the chosen one. Tapping a cell
 * stores its position in selectIndex and redraws the grid, and the adapter highlights the cell
 * whose position matches. The recharge button needs a selection. It turns the chosen amount into a
 * fee, fills the static WeChatData fields and hands off to wxpay. rechargeList and selectIndex are
 * shared between the adapter and the click handlers.
 */
package com.mivevel.android_mall.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.wxapi.WeChatData;
import com.mivevel.android_mall.wxapi.wxpay;
import com.normevia.tool.weigit.MyToast;
import com.normevia.tool.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ActivityWalletRecharge extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wallet_recharge;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ngv)
    NoScrollGridView ngv;
    List<String> rechargeList;
    RechargeListAdapter adapter;
    /**
     * -1 means nothing is chosen yet. toWechatPay refuses to pay while it is negative, and getView
     * compares each position with it to pick the highlighted style.
     */
    int selectIndex = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        // Entries are decimal amount strings. getView appends the 元 label and toWechatPay parses
        // them with Double.parseDouble, so each entry must be numeric.
        rechargeList = new ArrayList<>();
        rechargeList.add("1");
        rechargeList.add("1");
        rechargeList.add("1");
        rechargeList.add("1");
        rechargeList.add("1");
        adapter = new RechargeListAdapter();
        ngv.setAdapter(adapter);
        ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                // Redraw every cell so the old selection loses its highlight and the new one gains
                // it.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                toWechatPay();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 微信支付充值 (_wey "2": a recharge, where an order's payment sends "1")
     */
    void toWechatPay() {
        if (selectIndex < 0) {
            MyToast.show(getMContext(), "请选择充值金额");
            return;
        }
        // Example: entry "1" gives 1 × 100 = 100.0, so _cash and _realmoney both become the string
        // "100.0".
        double fee = Double.parseDouble(rechargeList.get(selectIndex)) * 100;
        WeChatData._cash = fee + "";
        // The order number is "R", then the user id, then the current millisecond time. For user 9
        // at time T it is "R9" followed by T.
        WeChatData._order_num = "R" + LocalDate.getUserID(getMContext()) + System.currentTimeMillis();
        WeChatData._realmoney = fee + "";
        WeChatData._wey = "2";
        WeChatData._body = "余额充值";
        new wxpay(getMContext()).dopay();
    }

    class RechargeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rechargeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the amount string.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // A recycled row already carries its Holder as the tag, so the view lookup runs only
            // once per inflated row.
            if (view == null) {
                view = LayoutInflater.from(getMContext()).inflate(R.layout.item_recharge_list, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.tvText.setText(rechargeList.get(position) + "元");
            // Both branches set the background and the text color, so a recycled row never keeps
            // the look of the cell it showed before.
            if (position == selectIndex) {
                holder.tvText.setBackgroundResource(R.drawable.bg_main_radius5);
                holder.tvText.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tvText.setBackgroundResource(R.drawable.bg_for_recharge_default);
                holder.tvText.setTextColor(getResources().getColor(R.color.textDefault));
            }
            return view;
        }

        /**
         * tvText is filled by ButterKnife.bind through the generated Holder_ViewBinding class.
         */
        class Holder {
            @BindView(R.id.tv_text)
            TextView tvText;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
