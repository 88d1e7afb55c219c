package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * A click on the announcement item of the guild management page opens the notice list.
 */
final class GuildSettingsClickListener implements View.OnClickListener {
    private final ActivityManageGuild activity;

    private GuildSettingsClickListener(ActivityManageGuild activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityManageGuild activity) {
        return new GuildSettingsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNoticeClick(v);
    }
}
