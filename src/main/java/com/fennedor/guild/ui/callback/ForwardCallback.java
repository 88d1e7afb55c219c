/*
 * Callback that lets a request chain show its outcome on one screen; each instance is bound at
 * create time to the activity it reports to.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.json.DataCallback;

/**
 * Adapts an activity to DataCallback by passing every result, null included, to
 * GuildLegionManager.showApplyLegionResult.
 */
final class ForwardCallback implements DataCallback {
    /**
     * Held for the object's whole lifetime, so the activity stays referenced as long as this
     * callback does.
     */
    private final BaseActivity activity;

    private ForwardCallback(BaseActivity activity) {
        this.activity = activity;
    }

    public static DataCallback create(BaseActivity activity) {
        return new ForwardCallback(activity);
    }

    @Override
    public void onDataReady(ApiResult result) {
        GuildLegionManager.showApplyLegionResult(activity, result);
    }
}
