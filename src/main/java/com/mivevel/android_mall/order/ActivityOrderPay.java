/*
 * Shows the payment page for one order: it loads the order by the code in the intent, counts down
 * the time left to pay, offers WeChat or balance payment in a list, and sends the chosen payment.
 * init requests the order, and the order response drives initOrder, which picks the visible panel
 * and starts the countdown. That response then fires a balance request, whose response rebuilds
 * the payment list through initPayType. The commit button uses selectPayType to pick the WeChat or
 * balance path, and WeChat success comes back through okWXPay, which polls the order until it
 * reads as paid.
 */
package com.mivevel.android_mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.tools.GlideApp;
import com.mivevel.android_mall.wxapi.WeChatData;
import com.mivevel.android_mall.wxapi.wxpay;
import com.normevia.tool.utils.DateUtils;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.view.DownTimerView;
import com.normevia.tool.view.NoScrollListView;
import com.normevia.tool.weigit.MyToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityOrderPay extends BaseActivity {

    /**
     * Holds the most recently created instance; it is assigned in getContentViewResId, and nothing
     * in this class clears it.
     */
    public static ActivityOrderPay instance;
    @BindView(R.id.ll_order_success)
    LinearLayout llOrderSuccess;
    @BindView(R.id.ll_order_cancel)
    LinearLayout llOrderCancel;
    @BindView(R.id.ll_order_time_out)
    LinearLayout llOrderTimeOut;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.dtv)
    DownTimerView dtv;
    @BindView(R.id.ll_order_cut_down)
    LinearLayout llOrderCutDown;
    @BindView(R.id.nsv)
    NoScrollListView nsv;
    @BindView(R.id.ll_order_pay_type)
    LinearLayout llOrderPayType;

    /**
     * 24 hours in milliseconds (86,400,000), which fits in an int; initOrder adds it to the
     * order's creation time to get the payment deadline.
     */
    static int WAIT_TO_PAY_TIME = 1000 * 60 * 60 * 24;// 等待用户支付的最大时长

    /**
     * Result codes for setResult; only PAY_SUCCESS is set in this class.
     */
    static int PAY_SUCCESS = 200;
    static int PAY_FAIL = 500;

    /**
     * Order code from the intent extra; it is the key sent with every order request in this class.
     */
    String o_code;
    /**
     * Order record taken from the server's data.main; it is null until the first order response
     * arrives, and initPayType checks for that.
     */
    Map<String, Object> orderDetail;

    PayTypeAdapter adapter;
    List<Map<String, Object>> payTypeList;
    /**
     * Index into payTypeList of the chosen method: 0 is WeChat and 1 is balance, matching the
     * order in which initPayType adds them. The value -1 means nothing is chosen yet, so no row is
     * checked and the commit click does nothing.
     */
    int selectPayType = -1;
    Boolean isOrderPay = false;// 是否已支付
    Boolean isOrderExpired = false;// 是否已过期

    /**
     * True only while a balance payment request is pending; onViewClicked ignores back and commit
     * clicks while it is set.
     */
    Boolean isLoading = false;
    /**
     * Stays 0 until the balance response arrives, so a list built before then reports the balance
     * as 0.00.
     */
    double balance = 0;// 余额

    @Override
    public int getContentViewResId() {
        instance = this;
        return R.layout.activity_order_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        o_code = getIntent().getStringExtra("o_code");
        getOrderDetail();// 获取订单详情
        adapter = new PayTypeAdapter();
        payTypeList = new ArrayList<>();
        nsv.setAdapter(adapter);
        // Builds the list once with no order data, so both rows show plain labels until the order
        // and balance responses rebuild it.
        initPayType();
        nsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position becomes the selection index, so the commit text and the check
                // marks follow the order of payTypeList.
                selectPayType = position;
                setCommitButton();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // dtv is nulled by the binding's unbind, hence the check; stopping here halts the
        // countdown when the page leaves the screen.
        if (dtv != null) {
            dtv.stop();
        }
    }

    /**
     * 当页面销毁时，结束计时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dtv != null) {
            dtv.stop();
        }
    }

    /**
     * 初始化订单数据
     */
    void initOrder() {
        long cutDownDate;
        long now;
        int hour, minute, second;
        Date orderDate;

        // A pay state of 1 means paid; any other value counts as unpaid and leads to either a
        // countdown or the timeout panel.
        isOrderPay = MapUtil.getInt(orderDetail, "o_pay_state") == 1;
        if (!isOrderPay) {
            orderDate = DateUtils.strToDateLong(MapUtil.getString(orderDetail, "o_addtime"));
            now = new Date().getTime();

            // Milliseconds left before the deadline: creation time plus 24 hours minus now. Zero
            // still counts as not expired, because the test is strictly less than.
            cutDownDate = orderDate.getTime() + WAIT_TO_PAY_TIME - now;// 距截止付款的剩余时间
            isOrderExpired = cutDownDate < 0;// 订单是否已经过期

            if (!isOrderExpired) {
                // Integer division splits the remainder into hours, minutes and seconds; for
                // example, 3,723,000 ms is 3723 s, giving hour 1, minute 2 and second 3.
                hour = (int) (cutDownDate / 1000 / 60 / 60);
                minute = (int) ((cutDownDate / 1000 / 60) % 60);
                second = (int) ((cutDownDate / 1000) % 60);

                dtv.setTime(hour, minute, second);
                // Each tick shows the payable panel again, and finish switches to the timeout
                // panel, so the page changes state if the deadline passes while it is open.
                dtv.start(new DownTimerView.CallBack() {
                    @Override
                    public void countDowning(int mHour, int mMinute, int mSecond) {
                        updateOrderPayUI(1);
                    }

                    @Override
                    public void finish() {
                        updateOrderPayUI(2);

                    }
                });
            } else {
                updateOrderPayUI(2);
            }

        } else {
            // A paid order takes status 4, which shows llOrderCancel.
            updateOrderPayUI(4);
        }

        tvOrderCode.setText(MapUtil.getString(orderDetail, "o_code"));
        // The price is shown with two decimals, for example 12.5 becomes 12.50.
        tvOrderPrice.setText(String.format("%.2f", MapUtil.getDouble(orderDetail, "o_realpay")));
    }

    /**
     * @param payStatus 1：可支付，最主要的
     */
    void updateOrderPayUI(int payStatus) {
        // Every panel is hidden first and then at most one group is shown, so a status outside 1
        // to 4 leaves all of them hidden; this class passes 1, 2 and 4.
        try {
            llOrderPayType.setVisibility(View.GONE);
            llOrderSuccess.setVisibility(View.GONE);
            llOrderCancel.setVisibility(View.GONE);
            llOrderTimeOut.setVisibility(View.GONE);
            llOrderCutDown.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);
            if (payStatus == 1) {
                tvCommit.setVisibility(View.VISIBLE);
                llOrderPayType.setVisibility(View.VISIBLE);
                llOrderCutDown.setVisibility(View.VISIBLE);
            } else if (payStatus == 2) {
                llOrderTimeOut.setVisibility(View.VISIBLE);
            } else if (payStatus == 3) {
                llOrderSuccess.setVisibility(View.VISIBLE);
            } else if (payStatus == 4) {
                llOrderCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Rebuilds both rows from scratch; clearing first stops the calls from init and from the
     * balance response from adding duplicate rows. The commit_desc stored in each row is the text
     * that setCommitButton shows.
     */
    void initPayType() {
        payTypeList.clear();
        Map<String, Object> wechatItem = new HashMap<>();
        wechatItem.put("icon", R.drawable.wechat);
        wechatItem.put("name", "微信支付");
        // Without order data the amount is unknown, so the WeChat row gets a plain label.
        if (orderDetail != null) {
            double realPay = MapUtil.getDouble(orderDetail, "o_realpay");
            wechatItem.put("commit_desc", "微信支付 " + getString(R.string.rmb) + " " + String.format("%.2f", realPay));
        } else {
            wechatItem.put("commit_desc", "微信支付");
        }
        wechatItem.put("can_pay", true);

        Map<String, Object> balanceItem = new HashMap<>();
        balanceItem.put("icon", R.drawable.my_wallet_logo);
        balanceItem.put("name", "余额支付");

        if (orderDetail != null) {
            double realPay = MapUtil.getDouble(orderDetail, "o_realpay");
            // The test is strictly greater, so a balance equal to the price is enough: with a
            // price of 50.00, a balance of 50.00 passes and 49.99 does not.
            if (realPay > balance) {// 余额不足，无法支付
                balanceItem.put("desc", "（余额：" + getString(R.string.rmb) + " " + String.format("%.2f", balance) + "，余额不足，无法支付）");
                balanceItem.put("commit_desc", "余额不足、无法支付");
                balanceItem.put("can_pay", false);
            } else {
                balanceItem.put("desc", "（当前余额：" + getString(R.string.rmb) + " " + String.format("%.2f", balance) + "）");
                balanceItem.put("commit_desc", "余额支付 " + getString(R.string.rmb) + " " + String.format("%.2f", realPay));
            }
        } else {
            balanceItem.put("desc", "（当前余额：" + getString(R.string.rmb) + " " + String.format("%.2f", balance) + "）");
        }


        // Insertion order fixes the indexes, WeChat at 0 and balance at 1, and onViewClicked
        // relies on them.
        payTypeList.add(wechatItem);
        payTypeList.add(balanceItem);

        adapter.notifyDataSetChanged();
    }

    void setCommitButton() {
        // Needs a valid selectPayType; it is only called from the row click, which has just set it
        // to the clicked position.
        Map<String, Object> item = payTypeList.get(selectPayType);

        tvCommit.setText(MapUtil.getString(item, "commit_desc"));
    }

    /**
     * 获取订单详情
     */
    void getOrderDetail() {
        // With no network the page stays without order data, and nothing in this class asks again.
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("cmd", "order_detail");
        sendMap.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        sendMap.put("o_code", o_code);

        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", sendMap, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                // Only flag 1 is handled; any other flag leaves the page unchanged and shows no
                // message.
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    orderDetail = MapUtil.getMap(data, "main");

                    // orderDetail must be assigned first because initOrder and the later
                    // initPayType read it. The balance request starts only once the order is
                    // known, so the rebuilt rows can compare the price with the balance.
                    initOrder();// 初始化订单数据
                    getBalanceData();// 获取余额数据

                }
            }
        });
    }

    /**
     * Number of follow-up order checks made after a WeChat success; okWXPay resets it, and
     * checkPayResult stops retrying at 3.
     */
    int recheckCount = 0;

    /**
     * 获取余额数据
     */
    private void getBalanceData() {

        int mem_id = LocalDate.getUserID(getMContext());
        // With no logged-in member (id 0 or less) there is no balance request, so the balance
        // stays 0.
        if (mem_id <= 0) {
            return;
        }
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("cmd", "member_balance");
        sendMap.put("mem_id", mem_id + "");

        PostUtil.doAESPostWithMapBack("http://shop.example/api/money.php", sendMap, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());

            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    balance = MapUtil.getDouble(data, "balance");
                    // Rebuilding with the fresh balance decides whether the balance row shows as
                    // usable.
                    initPayType();
                }
            }
        });

    }

    /**
     * 微信支付
     */
    void toWechatPay() {
        double realPay = MapUtil.getDouble(orderDetail, "o_realpay");
        String o_code = MapUtil.getString(orderDetail, "o_code");
        // The price times 100 as a double; for example, 12.5 gives 1250.0, which is stored below
        // as the string "1250.0".
        double fee = realPay * 100;

        WeChatData._cash = fee + "";
        WeChatData._order_num = o_code;
        // The same fee string goes into both _cash and _realmoney.
        WeChatData._realmoney = fee + "";
        WeChatData._wey = "1";
        WeChatData._body = "示例商店";

        new wxpay(getMContext()).dopay();
    }

    /**
     * 余额支付
     */
    void toBalancePay() {
        double realPay = MapUtil.getDouble(orderDetail, "o_realpay");
        // The balance is checked again here, so a tap on a balance row that cannot pay only shows
        // a toast.
        if (realPay > balance) {
            MyToast.show(getMContext(), "余额不足，无法支付");

            return;
        }

        int mem_id = LocalDate.getUserID(getMContext());
        if (mem_id <= 0) {
            return;
        }
        // Blocks a second request while one is pending; the flag is set only after every check
        // passes, so an early return leaves it false.
        if (isLoading) {
            return;
        }
        if (!isNetWorkOk()) {
            return;
        }
        isLoading = true;
        loadStart();
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("cmd", "order_pay_balance");
        sendMap.put("mem_id", mem_id + "");
        sendMap.put("o_code", o_code);

        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", sendMap, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
                // The flag is cleared in onComplete, not in onResponse or onError.
                isLoading = false;
            }

            @Override
            public void onError(Exception e) {
                MyToast.show(getMContext(), "支付失败");
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    MyToast.show(getMContext(), "支付成功", R.drawable.toast_success);
                    // Navigation happens 200 ms after the toast, on the daemon Timer's own thread:
                    // it opens the order list with tabIndex 3, sets PAY_SUCCESS and closes this
                    // page.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabIndex", 3);
                            startActivity(new Intent(getMContext(), ActivityOrderList.class).putExtra("data", bundle));
                            setResult(PAY_SUCCESS);
                            finish();
                        }
                    };
                    Timer timer = new Timer(true);
                    timer.schedule(task, 200);

                } else {
                    MyToast.show(getMContext(), "支付失败");
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        // While a balance payment is pending, both back and commit do nothing.
        if (isLoading) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // If selectPayType is still -1, nothing is called.
                if (selectPayType == 0) {// 微信支付
                    toWechatPay();
                } else if (selectPayType == 1) {// 余额支付
                    toBalancePay();
                }
                break;
        }
    }

    /**
     * Rows are built straight from payTypeList; getItem and getItemId return fixed values, so
     * callers must work with the position.
     */
    class PayTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payTypeList.size();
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
            // Recycles rows: a new view stores its Holder as the tag, and a reused view gets its
            // Holder back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_order_pay_type, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> item = payTypeList.get(position);
            GlideApp.with(getMContext()).load(MapUtil.getInt(item, "icon")).into(holder.ivIcon);
            holder.tvName.setText(MapUtil.getString(item, "name"));
            String desc = MapUtil.getString(item, "desc");
            // The WeChat row has no desc key, so its description line is hidden; every branch of
            // initPayType gives the balance row one.
            if (desc == null || desc.isEmpty()) {
                holder.tvDesc.setVisibility(View.GONE);
            } else {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(MapUtil.getString(item, "desc"));
            }
            // The check image and its tint both follow selectPayType, so notifyDataSetChanged
            // after a click moves the mark to the new row.
            GlideApp.with(getMContext()).load(position == selectPayType ? R.drawable.check_yes : R.drawable.check_no).into(holder.ivCheck);
            holder.ivCheck.setColorFilter(position == selectPayType ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.textColor2));

            return convertView;
        }

        class Holder {
            @BindView(R.id.iv_icon)
            ImageView ivIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_desc)
            TextView tvDesc;
            @BindView(R.id.iv_check)
            ImageView ivCheck;
            @BindView(R.id.ll_item)
            LinearLayout llItem;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Only errCode 0 starts the check, and any other code leaves the page unchanged; recheckCount
     * is reset so each success gets a fresh set of retries.
     */
    public void okWXPay(int errCode) {
        if (errCode == 0) {
            recheckCount = 0;
            checkPayResult();// 获取订单详情
        }

    }

    /**
     * 获取订单详情
     */
    void checkPayResult() {
        // Re-reads the order after a WeChat payment. No network, an onError or a flag other than 1
        // ends the polling without a retry.
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("cmd", "order_detail");
        sendMap.put("mem_id", LocalDate.getUserID(getMContext()) + "");
        sendMap.put("o_code", o_code);

        PostUtil.doAESPostWithMapBack("http://shop.example/api/order.php", sendMap, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") == 1) {
                    Map<String, Object> data = MapUtil.getMap(response, "data");
                    orderDetail = MapUtil.getMap(data, "main");
                    // orderDetail is replaced with the fresh record, so later reads see the new
                    // pay state.
                    isOrderPay = MapUtil.getInt(orderDetail, "o_pay_state") == 1;
                    if (isOrderPay) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 3);
                        startActivity(new Intent(getMContext(), ActivityOrderList.class).putExtra("data", bundle));
                        setResult(PAY_SUCCESS);
                        finish();
                    } else {
                        // 支付结果可能尚未同步，最多再查询 3 次
                        new Handler().postDelayed(() -> {
                            // The count goes up after the call, so the first check plus up to 3
                            // retries, each 3 s apart, makes at most 4 order requests; a fourth
                            // unpaid reply schedules one more delay that does nothing.
                            if (recheckCount < 3) {
                                checkPayResult();
                                recheckCount += 1;
                            }
                        }, 3000);
                    }
                }
            }
        });
    }
}
