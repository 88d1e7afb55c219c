package com.fennedor.guild.ui.guild;

import reactive.functions.Function;

/**
 * Maps each emitted value to an update request for the guildId fixed at creation.
 */
final class GuildManageFilter implements Function {
    private final ActivityManageGuild activity;
    private final String guildId;

    private GuildManageFilter(ActivityManageGuild activity, String guildId) {
        this.activity = activity;
        this.guildId = guildId;
    }

    public static Function create(ActivityManageGuild activity, String guildId) {
        return new GuildManageFilter(activity, guildId);
    }

    @Override
    public Object call(Object o) {
        return ActivityManageGuild.createUpdateRequest(activity, guildId, o);
    }
}
