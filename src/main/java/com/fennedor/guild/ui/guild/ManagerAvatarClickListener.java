/*
 * Per-row click listener for the full guild adapter that keeps the row's guild from creation. A
 * click on the manager avatar opens that guild manager's user detail page through
 * openManagerDetail.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class ManagerAvatarClickListener implements View.OnClickListener {
    private final GuildListActivity.GuildFullAdapter adapter;
    private final Guild guild;

    private ManagerAvatarClickListener(GuildListActivity.GuildFullAdapter adapter, Guild guild) {
        this.adapter = adapter;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildListActivity.GuildFullAdapter adapter, Guild guild) {
        return new ManagerAvatarClickListener(adapter, guild);
    }

    @Override
    public void onClick(View v) {
        adapter.openManagerDetail(guild, v);
    }
}
