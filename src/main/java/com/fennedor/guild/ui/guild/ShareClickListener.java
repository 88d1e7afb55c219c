/*
 * Click handler for the join button; it forwards to onShareClick, which passes the current guild
 * to GuildLegionManager.joinGuild.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private ShareClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new ShareClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onShareClick(view);
    }
}
