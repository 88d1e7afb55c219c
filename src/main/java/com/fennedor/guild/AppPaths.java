/*
 * Holds process-wide static settings: the server base address, the cache folder names that
 * CacheUtils.initCacheDirs later turns into absolute paths, and the colour constants the screens
 * share.
 */
package com.fennedor.guild;

/**
 * The server address, the app's local folders and the colours the screens share.
 */
public class AppPaths {
    /**
     * The server every GuildApi method is posted to: the system property "guild.base_url", by
     * default the server replacement on this machine.
     */
    public static String BASE_URL = System.getProperty("guild.base_url", "http://127.0.0.1:8765/");

    /**
     * The cache root under the app's own storage, set by CacheUtils.initCacheDirs at launch; the
     * folders below are relative until then and absolute afterwards.
     */
    public static String cacheRoot;
    public static String imageCacheDir = "/image/";
    public static String logCacheDir = "/log/";
    public static String tempCacheDir = "/temp/";
    public static String downloadCacheDir = "/download/";
    public static String apkCacheDir = "/apk/";
    public static String dataCacheDir = "/data/";
    /**
     * Chat voice recordings.
     */
    public static String RECORD_DIR = "/record/";

    /**
     * Colours are ARGB ints, and the leading 0xFF byte makes each one fully opaque.
     */
    public static final int THEME_COLOR = 0xFFE8455B;
    public static final int HIGHLIGHT_COLOR = 0xFFFF8811;
    public static final int COLOR_REPLY = 0xFF999999;
    public static final int textColor = 0xFF666666;
}
