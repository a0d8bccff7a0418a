package com.mivevel.android_mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivevel.android_mall.order.ActivityOrderPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by the WeChat app with the result of a payment; passes it to the pay screen
 * (ActivityOrderPay.okWXPay), which then asks the server whether the order was paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, wxpay.appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
                && ActivityOrderPay.instance != null && !ActivityOrderPay.instance.isFinishing()) {
            ActivityOrderPay.instance.okWXPay(resp.errCode);
        }
        finish();
    }
}
