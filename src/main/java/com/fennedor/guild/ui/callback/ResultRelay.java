/*
 * Adapter that shows a request chain's outcome on a specific screen; each instance is made through
 * create and holds its activity for its lifetime.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.json.DataCallback;

/**
 * DataCallback bound to an activity; each result is handed on unchanged to
 * GuildLegionManager.showDismissLegionResult.
 */
final class ResultRelay implements DataCallback {
    private final BaseActivity activity;

    private ResultRelay(BaseActivity activity) {
        this.activity = activity;
    }

    public static DataCallback create(BaseActivity activity) {
        return new ResultRelay(activity);
    }

    @Override
    public void onDataReady(ApiResult result) {
        // There is no null check here, so a null result is passed straight through.
        GuildLegionManager.showDismissLegionResult(activity, result);
    }
}
