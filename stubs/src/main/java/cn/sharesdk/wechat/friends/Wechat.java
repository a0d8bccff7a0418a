// Small stand-in for the outside library ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * WeChat, answering as a signed-in WeChat user whose identity comes from the Java system
 * properties wechat.openid, wechat.unionid, wechat.nickname, wechat.avatar, wechat.sex and
 * wechat.city.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> userInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", System.getProperty("wechat.openid", "wechat-user-openid"));
        info.put("unionid", System.getProperty("wechat.unionid", "wechat-user-unionid"));
        info.put("nickname", System.getProperty("wechat.nickname", "WeChat user"));
        info.put("headimgurl", System.getProperty("wechat.avatar", ""));
        info.put("sex", Integer.getInteger("wechat.sex", 0));
        info.put("city", System.getProperty("wechat.city", ""));
        return info;
    }

    @Override
    protected String userIdKey() {
        return "openid";
    }

    @Override
    protected String userNameKey() {
        return "nickname";
    }
}
