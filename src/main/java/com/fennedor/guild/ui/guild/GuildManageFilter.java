/*
 * Rx mapping function that holds a guild id. It turns each emitted value into the update request
 * that ActivityManageGuild.createUpdateRequest builds from that id and value.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Func1;

final class GuildManageFilter implements Func1 {
    private final ActivityManageGuild activity;
    private final String guildId;

    private GuildManageFilter(ActivityManageGuild activity, String guildId) {
        this.activity = activity;
        this.guildId = guildId;
    }

    public static Func1 create(ActivityManageGuild activity, String guildId) {
        return new GuildManageFilter(activity, guildId);
    }

    @Override
    public Object call(Object o) {
        return activity.createUpdateRequest(guildId, o);
    }
}
