/*
 * Carries the joined Guild in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Guild;

/**
 * The user joined a guild.
 */
public class GuildJoinEvent {
    public final Guild guild;

    public GuildJoinEvent(Guild guild) {
        this.guild = guild;
    }
}
