/*
 * Holds the settings screen and passes each emitted item to setCacheSizeDesc after casting it to
 * String, so an item that is not a String fails the cast.
 */
package com.fennedor.guild.ui.me;

final class SettingStringConsumer implements rx.functions.Action1 {
    private final ActivitySetting setting;

    private SettingStringConsumer(ActivitySetting setting) {
        this.setting = setting;
    }

    public static rx.functions.Action1 create(ActivitySetting setting) {
        return new SettingStringConsumer(setting);
    }

    @Override
    public void call(Object item) {
        setting.setCacheSizeDesc((String) item);
    }
}
