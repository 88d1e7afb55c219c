/*
 * Rx mapping function that captures a guild id. It maps each emitted value to the request that
 * ActivityGuildNoticeList.createNoticeRequest builds from that id and value.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Func1;

final class GuildNoticeFilter implements Func1 {
    private final ActivityGuildNoticeList activity;
    private final String guildId;

    private GuildNoticeFilter(ActivityGuildNoticeList activity, String guildId) {
        this.activity = activity;
        this.guildId = guildId;
    }

    public static Func1 create(ActivityGuildNoticeList activity, String guildId) {
        return new GuildNoticeFilter(activity, guildId);
    }

    @Override
    public Object call(Object o) {
        return activity.createNoticeRequest(guildId, o);
    }
}
