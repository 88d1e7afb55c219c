package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

/**
 * Despite the name, this handles results: values are cast to ApiResult and passed to
 * notifySetUpLegionResult.
 */
final class ErrorRelay implements rx.functions.Action1 {
    private final DataCallback callback;

    private ErrorRelay(DataCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DataCallback callback) {
        return new ErrorRelay(callback);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.notifySetUpLegionResult(callback, (ApiResult) value);
    }
}
