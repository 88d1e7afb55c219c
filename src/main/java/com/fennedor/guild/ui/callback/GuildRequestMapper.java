package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Guild;

/**
 * Maps the incoming value to a guild request for the guild captured at creation.
 */
final class GuildRequestMapper implements b.c.e {
    private final Guild guild;

    private GuildRequestMapper(Guild guild) {
        this.guild = guild;
    }

    public static b.c.e create(Guild guild) {
        return new GuildRequestMapper(guild);
    }

    @Override
    public Object a(Object obj) {
        return GuildLegionManager.requestGuild(guild, obj);
    }
}
