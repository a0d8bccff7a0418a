// Small stand-in for the outside library ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.framework;

/** The signed-in user of a platform, filled once an action has completed. */
public class PlatformDb {
    private String userId;
    private String userName;

    void setUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
