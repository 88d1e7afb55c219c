/*
 * Action that GuildRankFragment.onLargeDataLoaded posts to the main thread; it carries the
 * own-guild detail, which may be null, and its rank position, and when run it binds them to the
 * fragment's own-guild card.
 */
package com.fennedor.guild.ui.list;

import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.util.rx.Action;

final class GuildRankRefreshCallback implements Action {
    private final GuildRankFragment guild;
    private final GuildDetail detail;
    private final int position;

    private GuildRankRefreshCallback(GuildRankFragment guild, GuildDetail detail, int position) {
        this.guild = guild;

        this.detail = detail;

        this.position = position;
    }

    public static Action create(GuildRankFragment guild, GuildDetail detail, int position) {
        return new GuildRankRefreshCallback(guild, detail, position);
    }

    @Override
    public void run() {
        guild.bindOwnGuild(detail, position);
    }
}
