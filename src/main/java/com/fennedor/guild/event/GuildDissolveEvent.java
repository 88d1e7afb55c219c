package com.fennedor.guild.event;

/**
 * The user's guild was dissolved; nothing posts it.
 */
public class GuildDissolveEvent {
}
