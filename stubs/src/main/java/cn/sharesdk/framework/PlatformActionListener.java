// Small stand-in for the outside library ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears how a platform action (sign-in, user info, share) ended; called on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
