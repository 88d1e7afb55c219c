package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * Despite the class name, this click is routed to ActivityManageGuild.onIntroClick.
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
        ActivityManageGuild.onIntroClick(activity, v);
    }
}
