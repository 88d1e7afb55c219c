package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.json.DataCallback;

/**
 * DataCallback bound to an activity; each result is handed to showQuitGuildResult, kept separate from
 * the list-level showDismissLegionResult.
 */
final class ItemResultRelay implements DataCallback {
    private final BaseActivity activity;

    private ItemResultRelay(BaseActivity activity) {
        this.activity = activity;
    }

    public static DataCallback create(BaseActivity activity) {
        return new ItemResultRelay(activity);
    }

    @Override
    public void onDataReady(ApiResult result) {
        GuildLegionManager.showQuitGuildResult(activity, result);
    }
}
