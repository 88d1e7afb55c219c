package com.fennedor.guild.ui.me;

/**
 * Stateless single instance that hands any error from the cache size task to
 * ActivitySetting.ignoreError.
 */
final class SettingErrorConsumer implements b.c.b_2 {
    private static final SettingErrorConsumer INSTANCE = new SettingErrorConsumer();

    private SettingErrorConsumer() {
    }

    public static b.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        ActivitySetting.ignoreError((Throwable) error);
    }
}
