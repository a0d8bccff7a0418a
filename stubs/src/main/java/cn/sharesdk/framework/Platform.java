// Small stand-in for the outside library ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A sign-in/share platform. There is no platform service here: every action completes as the
 * signed-in user the subclass describes, and the listener hears it on the main thread after the
 * call has returned.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** The signed-in user's fields, keyed as the platform's user-info answer keys them. */
    protected abstract HashMap<String, Object> userInfo();

    /** The keys of userInfo() that hold the user's id and name. */
    protected abstract String userIdKey();

    protected abstract String userNameKey();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        complete(ACTION_AUTHORIZING);
    }

    /** Fetches the user's fields; account null means the signed-in user. */
    public void showUser(String account) {
        complete(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    private void complete(int action) {
        PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            HashMap<String, Object> info = userInfo();
            db.setUser(String.valueOf(info.get(userIdKey())), String.valueOf(info.get(userNameKey())));
            if (target != null) {
                target.onComplete(this, action, info);
            }
        });
    }

    /** What a share sends (nothing leaves the app here). */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
