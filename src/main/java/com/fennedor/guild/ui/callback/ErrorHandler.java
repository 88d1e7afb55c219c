package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

/**
 * Error consumer; the value is cast to Throwable and passed to GuildLegionManager.onError.
 */
final class ErrorHandler implements b.c.b_2 {
    private final DataCallback callback;

    private ErrorHandler(DataCallback callback) {
        this.callback = callback;
    }

    public static b.c.b_2 create(DataCallback callback) {
        return new ErrorHandler(callback);
    }

    @Override
    public void a(Object value) {
        GuildLegionManager.onError(callback, (Throwable) value);
    }
}
