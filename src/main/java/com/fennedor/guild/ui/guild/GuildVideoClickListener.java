/*
 * Click handler for the video play button. It keeps the guild captured when bindGuildInfo ran,
 * each rebind installs a new instance, and a click calls playGuildVideo.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class GuildVideoClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;
    private final Guild guild;

    private GuildVideoClickListener(GuildDetailFragment fragment, Guild guild) {
        this.fragment = fragment;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment, Guild guild) {
        return new GuildVideoClickListener(fragment, guild);
    }

    @Override
    public void onClick(View view) {
        fragment.playGuildVideo(guild, view);
    }
}
