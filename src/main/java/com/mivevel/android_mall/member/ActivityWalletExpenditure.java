package com.mivevel.android_mall.member;

import com.mivevel.android_mall.R;

/**
 * 消费记录: the income list's screen for ml_type 2 (balance payments); bound through
 * ActivityWalletIncome_ViewBinding.
 */
public class ActivityWalletExpenditure extends ActivityWalletIncome {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wallet_expenditure;
    }

    @Override
    int getRecordType() {
        return 2;
    }
}
