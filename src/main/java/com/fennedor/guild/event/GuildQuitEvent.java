/*
 * Carries the Guild the user left in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Guild;

/**
 * The user left a guild.
 */
public class GuildQuitEvent {
    public final Guild guild;

    public GuildQuitEvent(Guild guild) {
        this.guild = guild;
    }
}
