package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Guild;

/**
 * Maps the emitted value, with the captured guild, through GuildLegionManager.loadGuildResult.
 */
final class GuildErrorMapper implements b.c.e {
    private final Guild guild;

    private GuildErrorMapper(Guild guild) {
        this.guild = guild;
    }

    public static b.c.e create(Guild guild) {
        return new GuildErrorMapper(guild);
    }

    @Override
    public Object a(Object obj) {
        return GuildLegionManager.loadGuildResult(guild, obj);
    }
}
