/*
 * Click listener that captures a manager, an activity and a guild when created, and on each click
 * calls the manager's onQuitGuildConfirmed with them and the clicked view.
 */
package com.fennedor.guild.ui.callback;

import android.view.View;

import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Guild;

final class GuildClickListener implements View.OnClickListener {
    private final GuildLegionManager manager;
    private final BaseActivity activity;
    private final Guild guild;

    private GuildClickListener(GuildLegionManager manager, BaseActivity activity, Guild guild) {
        this.manager = manager;
        this.activity = activity;
        this.guild = guild;
    }

    /**
     * The factory returns the interface type, so callers do not depend on this class; each call
     * builds a new listener.
     */
    public static View.OnClickListener create(GuildLegionManager manager,
                                                BaseActivity activity,
                                                Guild guild) {
        return new GuildClickListener(manager, activity, guild);
    }

    @Override
    public void onClick(View v) {
        manager.onQuitGuildConfirmed(activity, guild, v);
    }
}
