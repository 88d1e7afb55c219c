package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * A click on the MM introduction of the guild management page opens its editor (onIntroClick).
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
        activity.onIntroClick(v);
    }
}
