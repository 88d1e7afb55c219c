/*
 * Click listener for the join-guild button. It holds the guild it was created with and passes it
 * to applyToGuild, which asks GuildLegionManager to join.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class GuildApplyClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;
    private final Guild guild;

    private GuildApplyClickListener(ActivityUserDetail detail, Guild guild) {
        this.detail = detail;
        this.guild = guild;
    }

    public static View.OnClickListener create(ActivityUserDetail detail, Guild guild) {
        return new GuildApplyClickListener(detail, guild);
    }

    @Override
    public void onClick(View v) {
        detail.applyToGuild(guild,v);
    }

}
