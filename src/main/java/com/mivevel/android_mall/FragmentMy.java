/*
 * Shows the account page: a header with avatar and nickname or a sign-in prompt, a balance, a
 * favourite count, a browsing-history count, order badges and a grid of shortcuts to other
 * screens. initData and every onResume call getStatisticsData and getBalanceData. Each posts an
 * AES request for the stored user ID and writes the reply into the bound views from its callback.
 * onResume also rereads the local user record and browse list. onViewClicked routes taps: with a
 * positive user ID each shortcut opens its screen; otherwise only history, call, sign-in and
 * settings work, and every other tap opens the sign-in screen.
 */
package com.mivevel.android_mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mivevel.android_mall.base.BaseFragment;
import com.mivevel.android_mall.coupon.ActivityMyCoupon;
import com.mivevel.android_mall.login.ActivityLogin;
import com.mivevel.android_mall.marketing.ActivitySpike;
import com.mivevel.android_mall.member.ActivityAddressList;
import com.mivevel.android_mall.member.ActivityFeedBack;
import com.mivevel.android_mall.member.ActivityGoodsCollection;
import com.mivevel.android_mall.member.ActivityGoodsHistory;
import com.mivevel.android_mall.member.ActivityMyEvaluateList;
import com.mivevel.android_mall.member.ActivitySetting;
import com.mivevel.android_mall.member.ActivityWallet;
import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.order.ActivityOrderList;
import com.mivevel.android_mall.tools.GlideApp;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields below are filled by FragmentMy_ViewBinding from the ids in their BindView
 * annotations, and the layout must contain every one of those ids.
 */
public class FragmentMy extends BaseFragment {

    @BindView(R.id.tv_collection_goods)
    TextView tvCollectionGoods;
    @BindView(R.id.tv_history_goods)
    TextView tvHistoryGoods;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_collection_goods)
    LinearLayout llCollectionGoods;
    @BindView(R.id.ll_history_goods)
    LinearLayout llHistoryGoods;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_order_0)
    LinearLayout llOrder0;
    /**
     * Only badges 1 to 4 exist; getStatisticsData shows or hides them, and the order shortcuts 0
     * and 5 have no badge.
     */
    @BindView(R.id.tv_order_badge_1)
    TextView tvOrderBadge1;
    @BindView(R.id.ll_order_1)
    LinearLayout llOrder1;
    @BindView(R.id.tv_order_badge_2)
    TextView tvOrderBadge2;
    @BindView(R.id.ll_order_2)
    LinearLayout llOrder2;
    @BindView(R.id.tv_order_badge_3)
    TextView tvOrderBadge3;
    @BindView(R.id.ll_order_3)
    LinearLayout llOrder3;
    @BindView(R.id.tv_order_badge_4)
    TextView tvOrderBadge4;
    @BindView(R.id.ll_order_4)
    LinearLayout llOrder4;
    @BindView(R.id.ll_order_5)
    LinearLayout llOrder5;
    @BindView(R.id.ll_address_list)
    LinearLayout llAddressList;
    @BindView(R.id.ll_my_evaluate)
    LinearLayout llMyEvaluate;

    /**
     * Written with two decimals only when the balance request succeeds; otherwise it keeps its
     * previous text.
     */
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.iv_default_head)
    ImageView ivDefaultHead;

    @BindView(R.id.ll_not_login)
    LinearLayout llNotLogin;
    @BindView(R.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R.id.iv_my_head)
    ImageView ivMyHead;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    /**
     * onResume toggles llInLogin and llNotLogin together, so exactly one of them is visible.
     */
    @BindView(R.id.ll_in_login)
    LinearLayout llInLogin;

    @Override
    protected void initDataAgain() {

    }

    /**
     * First load fetches the counts and the balance; both fetches return at once when the user ID
     * is not positive or the network check fails.
     */
    @Override
    protected void initData() {
        getStatisticsData();
        getBalanceData();
    }

    @Override
    public void onResume() {
        // Runs each time the page comes back to the front, so counts and badges pick up changes
        // made in the screens opened from here.
        super.onResume();
        getStatisticsData();
        getBalanceData();
        // The header follows whether a stored user record exists, while the fetches and click
        // routing follow whether getUserID is positive; the two are read separately.
        Map<String, Object> userInfo = LocalDate.getUserInfo(getMContext());
        if (userInfo != null) {
            llNotLogin.setVisibility(View.GONE);
            llInLogin.setVisibility(View.VISIBLE);
            // The avatar URL comes from key wx_icon; no_pic shows while loading, and the image is
            // center-cropped and then cut to a circle.
            GlideApp.with(getMContext()).load(MapUtil.getString(userInfo, "wx_icon"))
                    .apply(new RequestOptions().placeholder(R.drawable.no_pic).centerCrop()
                            .transform(new CircleCrop())).into(ivMyHead);
            tvMyName.setText(MapUtil.getString(userInfo, "wx_nickname"));
        } else {
            llNotLogin.setVisibility(View.VISIBLE);
            llInLogin.setVisibility(View.GONE);
        }

        // The history count comes from the locally stored browse list, not the server, so it
        // updates even when signed out; for example, 7 stored entries shows "7".
        List<Map<String, Object>> browseList = LocalDate.getBrowseList(getMContext());
        tvHistoryGoods.setText(browseList.size() + "");
    }

    /**
     * Posts member_statistics for the current user and fills the favourite count and order badges
     * 1 to 4 from the first entry of data.map. Points and activity are sent as 0 and are not read
     * back.
     */
    private void getStatisticsData() {
        int userID = LocalDate.getUserID(getMContext());
        // A user ID of zero or less counts as signed out here and in onViewClicked, so no request
        // is made and the views keep their current text.
        if (userID <= 0) {
            return;
        }
        if (!isNetWorkOk()) {
            return;
        }
        // Paired with loadStop in this request's onComplete callback.
        loadStart();
        Map<String, String> postData = new HashMap<>();
        postData.put("cmd", "member_statistics");
        postData.put("s_point", "0");
        postData.put("s_activity", "0");
        postData.put("s_order1", "1");
        postData.put("s_order2", "1");
        postData.put("s_order3", "1");
        postData.put("s_order4", "1");
        postData.put("s_order5", "1");
        postData.put("s_collect_product", "1");
        postData.put("mem_id", userID + "");

        PostUtil.doAESPostWithMapBack("http://shop.example/api/member.php", postData, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged, and the views keep whatever they showed before.
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                // Any flag other than 1 leaves every view unchanged.
                if (MapUtil.getInt(data, "flag") == 1) {
                    Map<String, Object> mapData = MapUtil.getMap(data, "data");

                    List<Map<String, Object>> tempList = MapUtil.getList(mapData, "map");
                    // Every count below is read from this single first entry.
                    Map<String, Object> map = tempList.get(0);
                    int goodsCollectionCount = MapUtil.getInt(map, "s_collect_product");
                    int order1Count = MapUtil.getInt(map, "s_order1");
                    int order2Count = MapUtil.getInt(map, "s_order2");
                    int order3Count = MapUtil.getInt(map, "s_order3");
                    int order4Count = MapUtil.getInt(map, "s_order4");

                    // A zero count is shown too, so after the last item is removed the number
                    // drops to 0; only a missing count (-1) leaves the old text.
                    if (goodsCollectionCount >= 0) {
                        tvCollectionGoods.setText(goodsCollectionCount + "");
                    }
                    // A badge hides for a count of zero or less. For example, order1Count 3 shows
                    // "3"; a later reply with 0 sets the badge GONE instead of showing 0.
                    if (order1Count > 0) {
                        tvOrderBadge1.setText(order1Count + "");
                        tvOrderBadge1.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderBadge1.setVisibility(View.GONE);
                    }
                    if (order2Count > 0) {
                        tvOrderBadge2.setText(order2Count + "");
                        tvOrderBadge2.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderBadge2.setVisibility(View.GONE);
                    }
                    if (order3Count > 0) {
                        tvOrderBadge3.setText(order3Count + "");
                        tvOrderBadge3.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderBadge3.setVisibility(View.GONE);
                    }
                    if (order4Count > 0) {
                        tvOrderBadge4.setText(order4Count + "");
                        tvOrderBadge4.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderBadge4.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Posts member_balance to the money endpoint for the current user and writes data.balance into
     * tvBalance, behind the same sign-in and network guards as getStatisticsData.
     */
    private void getBalanceData() {
        int userID = LocalDate.getUserID(getMContext());
        if (userID <= 0) {
            return;
        }
        if (!isNetWorkOk()) {
            return;
        }
        loadStart();
        Map<String, String> postData = new HashMap<>();
        postData.put("cmd", "member_balance");
        postData.put("mem_id", userID + "");

        PostUtil.doAESPostWithMapBack("http://shop.example/api/money.php", postData, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onComplete() {
                loadStop();
            }

            @Override
            public void onError(Exception e) {
                Log.e("ERR", e.toString());
            }

            @Override
            public void onResponse(Map<String, Object> data) {
                if (MapUtil.getInt(data, "flag") == 1) {
                    Map<String, Object> mapData = MapUtil.getMap(data, "data");

                    Double balance = MapUtil.getDouble(mapData, "balance");
                    // Two decimals, so 12.5 becomes "12.50". The pattern uses the default locale,
                    // so some devices show a comma as the decimal separator.
                    tvBalance.setText(String.format("%.2f", balance));
                }
            }
        });
    }

    /**
     * A single handler serves every tappable shortcut. The id list here matches the views that
     * FragmentMy_ViewBinding gives click listeners forwarding to this method.
     */
    @OnClick({R.id.ll_collection_goods, R.id.ll_coupon, R.id.ll_history_goods, R.id.ll_link, R.id.ll_wallet, R.id.ll_order_0, R.id.ll_order_1, R.id.ll_order_2, R.id.ll_order_3, R.id.ll_order_4, R.id.ll_order_5, R.id.ll_address_list, R.id.ll_my_evaluate, R.id.tv_setting, R.id.ll_feed_back, R.id.ll_not_login, R.id.ll_spike})
    public void onViewClicked(View view) {
        // Signed-in branch: each id opens its own screen.
        if (LocalDate.getUserID(getMContext()) > 0) {
            switch (view.getId()) {
                case R.id.ll_collection_goods:
                    startActivity(new Intent(getMContext(), ActivityGoodsCollection.class));
                    break;
                case R.id.ll_coupon:
                    startActivity(new Intent(getMContext(), ActivityMyCoupon.class));
                    break;
                case R.id.ll_history_goods:
                    startActivity(new Intent(getMContext(), ActivityGoodsHistory.class));
                    break;
                case R.id.ll_link:
                    doCall();
                    break;
                case R.id.ll_wallet:
                    startActivity(new Intent(getMContext(), ActivityWallet.class));
                    break;
                // Order shortcuts pass a tab index one higher than their id number: ll_order_0
                // opens tab 1 and ll_order_4 opens tab 5.
                case R.id.ll_order_0:
                    navToOrderList(1);
                    break;
                case R.id.ll_order_1:
                    navToOrderList(2);
                    break;
                case R.id.ll_order_2:
                    navToOrderList(3);
                    break;
                case R.id.ll_order_3:
                    navToOrderList(4);
                    break;
                case R.id.ll_order_4:
                    navToOrderList(5);
                    break;
                case R.id.ll_feed_back:
                    startActivity(new Intent(getMContext(), ActivityFeedBack.class));
                    break;
                case R.id.ll_address_list:
                    startActivity(new Intent(getMContext(), ActivityAddressList.class));
                    break;
                case R.id.ll_my_evaluate:
                    startActivity(new Intent(getMContext(), ActivityMyEvaluateList.class));
                    break;
                case R.id.ll_not_login:
                    startActivity(new Intent(getMContext(), ActivityLogin.class));
                    break;
                case R.id.tv_setting:
                    startActivity(new Intent(getMContext(), ActivitySetting.class));
                    break;
                case R.id.ll_spike: {
                    startActivity(new Intent(getMContext(), ActivitySpike.class));
                    break;
                }
            }
        } else {
            // Signed-out branch: history, the phone link, sign-in and settings need no account.
            // The default case sends every other id, such as the wallet or an order shortcut, to
            // ActivityLogin.
            switch (view.getId()) {
                case R.id.ll_history_goods:
                    startActivity(new Intent(getMContext(), ActivityGoodsHistory.class));
                    break;
                case R.id.ll_link:
                    doCall();
                    break;
                case R.id.ll_not_login:
                    startActivity(new Intent(getMContext(), ActivityLogin.class));
                    break;
                case R.id.tv_setting:
                    startActivity(new Intent(getMContext(), ActivitySetting.class));
                    break;
                default: {
                    startActivity(new Intent(getMContext(), ActivityLogin.class));
                    break;
                }
            }
        }
    }

    /**
     * tabIndex goes inside a Bundle sent as the extra named data, so the receiver has to fetch
     * that bundle first and then read tabIndex from it.
     */
    private void navToOrderList(int tabIndex) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getMContext(), ActivityOrderList.class);
        bundle.putInt("tabIndex", tabIndex);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * Reads sys_phone from the app-wide config. When it is null or empty nothing happens;
     * otherwise a yes/no dialog asks before dialling.
     */
    void doCall() {
        Map<String, Object> config = App.getInstance().getConfig();
        String phone = MapUtil.getString(config, "sys_phone");
        if (!TextUtils.isEmpty(phone)) {
            new AlertDialog.Builder(getMContext())
                    .setMessage("是否拨打电话:" + phone)
                    .setPositiveButton("是", (dialog, which) -> {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    })
                    .setNegativeButton("否", null)
                    .show();
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * This layout has to contain every id that FragmentMy_ViewBinding looks up, or binding throws.
     */
    @Override
    protected int getLayoutResourceID() {
        return R.layout.fragment_my;
    }

}
