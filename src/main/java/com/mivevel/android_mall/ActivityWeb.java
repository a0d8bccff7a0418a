package com.mivevel.android_mall;

import android.os.Bundle;


import com.mivevel.android_mall.base.BaseActivity;

// SKELETON: to be written by its area
public class ActivityWeb extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
