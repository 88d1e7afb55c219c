/*
 * Rx map function holding one guild; requestQuitGuild receives that guild and the emitted value,
 * and its return becomes the next value in the stream.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Guild;

/**
 * Maps the emitted value, with the captured guild, through GuildLegionManager.requestQuitGuild.
 */
final class GuildErrorMapper implements rx.functions.Func1 {
    private final Guild guild;

    private GuildErrorMapper(Guild guild) {
        this.guild = guild;
    }

    public static rx.functions.Func1 create(Guild guild) {
        return new GuildErrorMapper(guild);
    }

    @Override
    public Object call(Object obj) {
        return GuildLegionManager.requestQuitGuild(guild, obj);
    }
}
