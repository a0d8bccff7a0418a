package com.mivevel.android_mall.login;

import android.os.Bundle;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;

// SKELETON: to be written by its area
public class ActivityUpdatePhone extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
