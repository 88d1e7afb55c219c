package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

/**
 * Error consumer; the emitted value is cast to Throwable and handed, with the callback, to
 * notifyQuitLegionError.
 */
final class ErrorConsumer implements rx.functions.Action1 {
    private final DataCallback callback;

    private ErrorConsumer(DataCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DataCallback callback) {
        return new ErrorConsumer(callback);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.notifyQuitLegionError(callback, (Throwable) value);
    }
}
