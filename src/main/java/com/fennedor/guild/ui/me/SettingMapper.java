package com.fennedor.guild.ui.me;

/**
 * Stateless single instance that turns the incoming value into the logout request through
 * ActivitySetting.
 */
final class SettingMapper implements b.c.e {
    private static final SettingMapper INSTANCE = new SettingMapper();

    private SettingMapper() {
    }

    public static b.c.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        return ActivitySetting.createLogoutRequest(obj);
    }
}
