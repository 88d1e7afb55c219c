package com.fennedor.guild.ui.me;

/**
 * Stateless single instance that clears the cache through ActivitySetting and returns the new
 * cache size text.
 */
final class SettingMapper implements rx.functions.Func1 {
    private static final SettingMapper INSTANCE = new SettingMapper();

    private SettingMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ActivitySetting.clearCacheAndGetSize(obj);
    }
}
