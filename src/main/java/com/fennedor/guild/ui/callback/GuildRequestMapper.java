/*
 * Rx map function bound to one guild at creation; each emitted value goes with it to
 * GuildLegionManager.requestJoinGuild, whose return value is emitted downstream.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Guild;

final class GuildRequestMapper implements rx.functions.Func1 {
    private final Guild guild;

    private GuildRequestMapper(Guild guild) {
        this.guild = guild;
    }

    public static rx.functions.Func1 create(Guild guild) {
        return new GuildRequestMapper(guild);
    }

    @Override
    public Object call(Object obj) {
        return GuildLegionManager.requestJoinGuild(guild, obj);
    }
}
