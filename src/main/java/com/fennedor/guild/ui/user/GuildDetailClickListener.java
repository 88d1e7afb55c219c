/*
 * Click listener on the guild card. It holds the guild from the draw that bound it, and a tap
 * opens that guild's detail screen through openGuildDetail.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

import com.fennedor.guild.entity.Guild;

final class GuildDetailClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;
    private final Guild guild;

    private GuildDetailClickListener(ActivityUserDetail detail, Guild guild) {
        this.detail = detail;
        this.guild = guild;
    }

    public static View.OnClickListener create(ActivityUserDetail detail, Guild guild) {
        return new GuildDetailClickListener(detail, guild);
    }

    @Override
    public void onClick(View v) {
        detail.openGuildDetail(guild,v);
    }

}
