package com.mivevel.android_mall.tools;

import android.content.Context;

import com.mivevel.android_mall.R;
import com.mivevel.android_mall.net.URLs;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares the shop (its name and home page) to WeChat friends through ShareSDK.
 */
public class ShareUtil {
    private Context mContext;

    public ShareUtil(Context context) {
        mContext = context;
    }

    public void startShare(ShareCallback callback) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mContext.getString(R.string.app_name));
        sp.setText(mContext.getString(R.string.app_name));
        sp.setUrl(URLs.URL);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callback.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callback.onError(String.valueOf(throwable.getMessage()));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.onCancel();
            }
        });
        wechat.share(sp);
    }

    public interface ShareCallback {
        void onComplete();

        void onError(String error);

        void onCancel();
    }
}
