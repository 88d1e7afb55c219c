package com.fennedor.guild.event;

/**
 * The user's guild role changed (GuildRoleNotification).
 */
public class GuildCreateEvent {
}
