// Stand-in for ShareSDK (Mob), a host service that cannot run here: the signed-in user's data on a platform;
// nobody signs in here, so every value is null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String get(String key) {
        return null;
    }
}
