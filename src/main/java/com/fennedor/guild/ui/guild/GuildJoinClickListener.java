/*
 * Per-row click listener that keeps the adapter and the guild it was created with, so a click on a
 * row's join button joins that row's guild.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Guild;

/**
 * Binds one row's guild to GuildAdapter.joinGuild.
 */
final class GuildJoinClickListener implements View.OnClickListener {
    private final GuildAdapter adapter;
    private final Guild guild;

    private GuildJoinClickListener(GuildAdapter adapter, Guild guild) {
        this.adapter = adapter;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildAdapter adapter, Guild guild) {
        return new GuildJoinClickListener(adapter, guild);
    }

    @Override
    public void onClick(View v) {
        adapter.joinGuild(guild, v);
    }
}
