package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

/**
 * Result consumer; the value is cast to ApiResult and passed with the callback to notifyLeaveLegionResult.
 */
final class ResultHandler implements rx.functions.Action1 {
    private final DataCallback callback;

    private ResultHandler(DataCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DataCallback callback) {
        return new ResultHandler(callback);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.notifyLeaveLegionResult(callback, (ApiResult) value);
    }
}
