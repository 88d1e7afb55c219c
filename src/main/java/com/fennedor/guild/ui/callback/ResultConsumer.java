package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

/**
 * Stream consumer that casts each emitted value to ApiResult before passing it to notifyQuitLegionResult;
 * other types throw ClassCastException.
 */
final class ResultConsumer implements rx.functions.Action1 {
    private final DataCallback callback;

    private ResultConsumer(DataCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DataCallback callback) {
        return new ResultConsumer(callback);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.notifyQuitLegionResult(callback, (ApiResult) value);
    }
}
