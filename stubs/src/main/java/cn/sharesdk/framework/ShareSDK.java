// Small stand-in for the outside library ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    /** The platform of that name (Wechat.NAME), or null for a platform this stand-in lacks. */
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }
}
