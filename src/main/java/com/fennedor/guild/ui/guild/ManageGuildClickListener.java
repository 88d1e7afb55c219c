package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * The back click on the guild management page delegates to ActivityManageGuild.onBackClick.
 */
final class ManageGuildClickListener implements View.OnClickListener {
    private final ActivityManageGuild activity;

    private ManageGuildClickListener(ActivityManageGuild activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityManageGuild activity) {
        return new ManageGuildClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        ActivityManageGuild.onBackClick(activity, v);
    }
}
