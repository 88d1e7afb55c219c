package com.fennedor.guild.ui.me;

/**
 * Hands each string result to ActivitySetting as the cache size text for the given screen.
 */
final class SettingStringConsumer implements b.c.b_2 {
    private final ActivitySetting setting;

    private SettingStringConsumer(ActivitySetting setting) {
        this.setting = setting;
    }

    public static b.c.b_2 create(ActivitySetting setting) {
        return new SettingStringConsumer(setting);
    }

    @Override
    public void a(Object item) {
        ActivitySetting.setCacheSizeDesc(setting, (String) item);
    }
}
