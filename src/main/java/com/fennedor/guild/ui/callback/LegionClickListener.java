/*
 * Builds the click handler for quitting a legion. The listener keeps its three references for its
 * whole lifetime and passes them, with the clicked view, to the manager on each click.
 */
package com.fennedor.guild.ui.callback;

import android.view.View;

import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Legion;

/**
 * Click listener that captures manager, activity and legion at creation and routes the click to
 * GuildLegionManager.onQuitLegionConfirmed.
 */
final class LegionClickListener implements View.OnClickListener {
    private final GuildLegionManager manager;
    private final BaseActivity activity;
    private final Legion legion;

    private LegionClickListener(GuildLegionManager manager,
                                BaseActivity activity, Legion legion) {
        this.manager = manager;
        this.activity = activity;
        this.legion = legion;
    }

    public static View.OnClickListener create(GuildLegionManager manager,
                                         BaseActivity activity,
                                         Legion legion) {
        return new LegionClickListener(manager, activity, legion);
    }

    @Override
    public void onClick(View v) {
        // This calls an instance method on the captured manager rather than a static one, so the
        // manager given to create decides the behaviour.
        manager.onQuitLegionConfirmed(activity, legion, v);
    }
}
