package com.mivevel.android_mall.member;

import android.os.Bundle;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.base.BaseActivity;

// SKELETON: to be written by its area
public class ActivityPersonalCenter extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
