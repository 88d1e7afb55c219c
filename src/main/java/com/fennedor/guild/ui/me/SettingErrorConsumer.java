/*
 * Stateless single instance for use as an Rx error callback; it casts each error to Throwable and
 * passes it to ActivitySetting.ignoreError.
 */
package com.fennedor.guild.ui.me;

final class SettingErrorConsumer implements rx.functions.Action1 {
    private static final SettingErrorConsumer INSTANCE = new SettingErrorConsumer();

    private SettingErrorConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ActivitySetting.ignoreError((Throwable) error);
    }
}
