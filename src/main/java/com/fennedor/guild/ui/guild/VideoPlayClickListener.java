/*
 * Per-row click listener for the full guild adapter that keeps the row's guild from creation. A
 * click on the play button launches the video player for that guild through playVideo.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class VideoPlayClickListener implements View.OnClickListener {
    private final GuildListActivity.GuildFullAdapter adapter;
    private final Guild guild;

    private VideoPlayClickListener(GuildListActivity.GuildFullAdapter adapter, Guild guild) {
        this.adapter = adapter;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildListActivity.GuildFullAdapter adapter, Guild guild) {
        return new VideoPlayClickListener(adapter, guild);
    }

    @Override
    public void onClick(View v) {
        adapter.playVideo(guild, v);
    }
}
