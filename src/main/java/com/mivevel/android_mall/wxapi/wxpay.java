package com.mivevel.android_mall.wxapi;

import android.content.Context;

import com.mivevel.android_mall.net.LocalDate;
import com.mivevel.android_mall.net.URLs;
import com.normevia.tool.utils.MapUtil;
import com.normevia.tool.utils.PostUtil;
import com.normevia.tool.weigit.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat Pay: asks the server (wxpay.php) for the payment request of the payment WeChatData holds
 * and hands it to the WeChat app through the SDK. The result comes back to WXPayEntryActivity.
 */
public class wxpay {

    /** The app id of the last payment request, used by WXPayEntryActivity to read the result. */
    static String appId;

    private final Context context;

    public wxpay(Context context) {
        this.context = context;
    }

    public void dopay() {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "wxpay_unifiedorder");
        map.put("mem_id", LocalDate.getUserID(context) + "");
        map.put("cash", WeChatData._cash);
        map.put("order_num", WeChatData._order_num);
        map.put("realmoney", WeChatData._realmoney);
        map.put("wey", WeChatData._wey);
        map.put("body", WeChatData._body);
        PostUtil.doAESPostWithMapBack(URLs.WXPAY, map, new PostUtil.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> response) {
                if (MapUtil.getInt(response, "flag") != 1) {
                    MyToast.show(context, "支付请求失败");
                    return;
                }
                Map<String, Object> data = MapUtil.getMap(response, "data");
                PayReq req = new PayReq();
                req.appId = MapUtil.getString(data, "appid");
                req.partnerId = MapUtil.getString(data, "partnerid");
                req.prepayId = MapUtil.getString(data, "prepayid");
                req.packageValue = MapUtil.getString(data, "package");
                req.nonceStr = MapUtil.getString(data, "noncestr");
                req.timeStamp = MapUtil.getString(data, "timestamp");
                req.sign = MapUtil.getString(data, "sign");
                appId = req.appId;
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                api.registerApp(appId);
                if (!api.isWXAppInstalled()) {
                    MyToast.show(context, "请先安装微信客户端");
                } else if (!api.sendReq(req)) {
                    MyToast.show(context, "微信支付调起失败");
                }
            }

            @Override
            public void onError(Exception e) {
                MyToast.show(context, "支付请求失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
