/*
 * Click handler for dismissing a legion. It is created with a manager, an activity and a legion,
 * and forwards each click, with the clicked view, to the manager's onDismissLegionConfirmed.
 */
package com.fennedor.guild.ui.callback;

import android.view.View;

import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Legion;

/**
 * Separate listener for the legion's menu view; it holds the same three captured values but routes
 * to onDismissLegionConfirmed instead.
 */
final class LegionMenuClickListener implements View.OnClickListener {
    private final GuildLegionManager manager;
    private final BaseActivity activity;
    private final Legion legion;

    private LegionMenuClickListener(GuildLegionManager manager,
                                    BaseActivity activity,
                                    Legion legion) {
        this.manager = manager;
        this.activity = activity;
        this.legion = legion;
    }

    /**
     * Nothing is cached, so each call builds a new listener, and two listeners for the same legion
     * are distinct objects.
     */
    public static View.OnClickListener create(GuildLegionManager manager,
                                         BaseActivity activity,
                                         Legion legion) {
        return new LegionMenuClickListener(manager, activity, legion);
    }

    @Override
    public void onClick(View v) {
        manager.onDismissLegionConfirmed(activity, legion, v);
    }
}
