/* Stand-in for ShareSDK's stored account of a platform (outside code no registry serves): read from the "sharesdk.account.*" system properties. */
package cn.sharesdk.framework;

public class PlatformDb {
    /**
     * All platforms share these properties; ShareSDK keeps one store per platform.
     */
    private static String get(String key) {
        return System.getProperty("sharesdk.account." + key);
    }

    public String getUserId() {
        return get("id");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserGender() {
        return get("gender");
    }
}
