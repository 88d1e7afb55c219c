/*
 * Carries the guild whose candidate introduction changed, in a final field set at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Guild;

/**
 * The candidate introduction of a guild was edited.
 */
public class GuildIntroduceEvent {
    public final Guild guild;

    public GuildIntroduceEvent(Guild guild) {
        this.guild = guild;
    }
}
