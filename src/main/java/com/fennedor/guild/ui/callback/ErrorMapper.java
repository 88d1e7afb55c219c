package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

/**
 * Error consumer; the Throwable is cast and passed with the callback to notifySetUpLegionError.
 */
final class ErrorMapper implements rx.functions.Action1 {
    private final DataCallback callback;

    private ErrorMapper(DataCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DataCallback callback) {
        return new ErrorMapper(callback);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.notifySetUpLegionError(callback, (Throwable) value);
    }
}
