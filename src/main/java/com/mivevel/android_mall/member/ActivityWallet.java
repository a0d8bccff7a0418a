/*
 * Shows the signed-in member's wallet balance and links to the recharge, income and expenditure
 * screens. init triggers one balance request. The AES post's callback writes the formatted balance
 * into tvBalance, and onComplete ends the loading indicator started before the request.
 */
package com.mivevel.android_mall.member;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;
import com.mivevel.android_mall.net.LocalDate;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityWallet extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @Override
    public void init(Bundle savedInstanceState) {
      getBalanceData();
    }

    private void getBalanceData() {
        // An id of 0 or less means no logged-in user: nothing is requested and the balance text
        // stays as laid out.
        int userId = LocalDate.getUserID(getMContext());

        if (userId > 0) {
            // The network check comes before loadStart, so an offline return never leaves the
            // indicator running.
            if (!isNetWorkOk()) {
                return;
            }
            loadStart();

            Map<String, String> map = new HashMap<>();
            map.put("cmd", "member_balance");
            // The id is sent as a decimal string, so 42 becomes "42".
            map.put("mem_id", "" + userId);
            PostUtil.doAESPostWithMapBack("http://mall.example/api/money.php", map, new PostUtil.Callback<Map<String, Object>>() {
                @Override
                public void onError(Exception e) {
                    Log.e("ERR", e.toString());
                }

                @Override
                public void onResponse(Map<String, Object> response) {
                    // A flag other than 1 leaves the previously shown balance in place.
                    if (MapUtil.getInt(response, "flag") == 1) {
                        Map<String, Object> data = MapUtil.getMap(response, "data");
                        Double balance = MapUtil.getDouble(data, "balance");
                        // Two decimal places in the default locale, so 12.5 shows as "12.50", or
                        // "12,50" where a comma is the decimal separator.
                        tvBalance.setText(String.format("%.2f", balance));
                    }
                }

                @Override
                public void onComplete() {
                    loadStop();
                }
            });
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wallet;
    }

    @OnClick({R.id.iv_back, R.id.ll_recharge, R.id.ll_recharge_record, R.id.ll_put_forward_record})
    public void onViewClicked(View view) {
        // ll_recharge_record opens ActivityWalletIncome and ll_put_forward_record opens
        // ActivityWalletExpenditure.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_recharge:
                startActivity(new Intent(getMContext(), ActivityWalletRecharge.class));
                break;
            case R.id.ll_recharge_record:
                startActivity(new Intent(getMContext(), ActivityWalletIncome.class));
                break;
            case R.id.ll_put_forward_record:
                startActivity(new Intent(getMContext(), ActivityWalletExpenditure.class));
                break;
        }
    }
}
