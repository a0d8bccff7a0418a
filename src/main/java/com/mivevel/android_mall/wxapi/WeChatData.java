package com.mivevel.android_mall.wxapi;

/**
 * The payment that the next wxpay.dopay asks for: amount, order number, and _wey "1" for an
 * order's payment (a recharge sends another value).
 */
public class WeChatData {
    public static String _cash;
    public static String _order_num;
    public static String _realmoney;
    public static String _wey;
    public static String _body;
}
