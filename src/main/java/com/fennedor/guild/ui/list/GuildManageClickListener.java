/*
 * Click listener for a guild cell's join button that hands its stored Guild to
 * GuildListAdapter.joinGuild, which starts the join through GuildLegionManager.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class GuildManageClickListener implements View.OnClickListener {

    private final GuildListAdapter adapter;
    private final Guild guild;

    private GuildManageClickListener(GuildListAdapter adapter, Guild guild) {
        this.adapter = adapter;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildListAdapter adapter, Guild guild) {
        return new GuildManageClickListener(adapter, guild);
    }

    @Override
    public void onClick(View view) {
        adapter.joinGuild(guild, view);
    }
}
