/*
 * Holds the server's base address and endpoint paths. Each API script, the H5 page folder and IMG
 * are built from URL, so changing URL moves them all. PRIVACY is a separate full address.
 */
package com.mivevel.android_mall.net;

public class URLs {

    public static final String PRIVACY = "http://shop.example/Privacy.html";
    public static final String URL = "http://shop.example/";

    public static final String IMG = URL;

    public static final String H5 = URL + "api/html/";

    public static final String SYSTEM = URL + "api/system.php";
    public static final String MEMBER = URL + "api/member.php";
    public static final String ARTICLE = URL + "api/article.php";
    public static final String COUPON = URL + "api/coupon.php";
    public static final String MONEY = URL + "api/money.php";
    public static final String WXPAY = URL + "api/wxpay.php";
    public static final String MALL = URL + "api/mall.php";
    public static final String ORDER = URL + "api/order.php";

}
