package com.mivevel.android_mall.wxapi;

import android.content.Context;

// SKELETON: to be written by the orders area
public class wxpay {

    private final Context context;

    public wxpay(Context context) {
        this.context = context;
    }

    public void dopay() {
    }
}
