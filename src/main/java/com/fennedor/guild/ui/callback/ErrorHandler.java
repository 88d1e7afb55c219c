package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

/**
 * Error consumer; the value is cast to Throwable and passed to GuildLegionManager.notifyLeaveLegionError.
 */
final class ErrorHandler implements rx.functions.Action1 {
    private final DataCallback callback;

    private ErrorHandler(DataCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DataCallback callback) {
        return new ErrorHandler(callback);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.notifyLeaveLegionError(callback, (Throwable) value);
    }
}
