/*
 * Per-row click listener for GuildListActivity's full adapter that keeps the row's guild from
 * creation. A click on the join button calls GuildFullAdapter.joinGuild for that guild, which
 * hands it to GuildLegionManager.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class JoinGuildClickListener implements View.OnClickListener {
    private final GuildListActivity.GuildFullAdapter adapter;
    private final Guild guild;

    private JoinGuildClickListener(GuildListActivity.GuildFullAdapter adapter, Guild guild) {
        this.adapter = adapter;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildListActivity.GuildFullAdapter adapter, Guild guild) {
        return new JoinGuildClickListener(adapter, guild);
    }

    @Override
    public void onClick(View v) {
        adapter.joinGuild(guild, v);
    }
}
