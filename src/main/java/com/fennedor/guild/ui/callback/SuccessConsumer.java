package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;

/**
 * Success consumer that casts the emitted value to ApiResult and hands it, with the captured
 * activity, to showSetUpLegionResult.
 */
final class SuccessConsumer implements rx.functions.Action1 {
    private final BaseActivity activity;

    private SuccessConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(BaseActivity activity) {
        return new SuccessConsumer(activity);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.showSetUpLegionResult(activity, (ApiResult) value);
    }
}
