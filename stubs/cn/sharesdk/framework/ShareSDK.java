/* Stand-in for the ShareSDK entry point (outside code no registry serves): hands out one stand-in Platform per name. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /**
     * Ignored here; ShareSDK's initSDK loads its configuration.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
