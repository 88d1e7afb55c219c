/*
 * Click handler for the create-legion button wired in initViews; it forwards to onMenuClick, which
 * calls GuildLegionManager.createLegion with the host activity.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private MenuClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new MenuClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onMenuClick(view);
    }
}
