package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.json.DataCallback;

/**
 * DataCallback bound to an activity; each result, possibly null on failure, goes to showQuitLegionResult.
 */
final class ResultForwarder implements DataCallback {
    private final BaseActivity activity;

    private ResultForwarder(BaseActivity activity) {
        this.activity = activity;
    }

    public static DataCallback create(BaseActivity activity) {
        return new ResultForwarder(activity);
    }

    @Override
    public void onDataReady(ApiResult result) {
        GuildLegionManager.showQuitLegionResult(activity, result);
    }
}
