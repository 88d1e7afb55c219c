/*
 * Click handler for the diary bed built in bindGuildInfo. It captures the guild at bind time and
 * passes it to openGuildDiary, which starts the guild diary screen.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class GuildDiaryClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;
    private final Guild guild;

    private GuildDiaryClickListener(GuildDetailFragment fragment, Guild guild) {
        this.fragment = fragment;
        this.guild = guild;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment, Guild guild) {
        return new GuildDiaryClickListener(fragment, guild);
    }

    @Override
    public void onClick(View view) {
        fragment.openGuildDiary(guild, view);
    }
}
