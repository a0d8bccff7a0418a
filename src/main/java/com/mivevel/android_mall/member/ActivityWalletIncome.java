package com.mivevel.android_mall.member;

import android.os.Bundle;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;

// SKELETON: to be written by its area
public class ActivityWalletIncome extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wallet_income;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
