package com.fennedor.guild.event;

/**
 * The guild should reload; nothing posts it.
 */
public class GuildRefreshEvent {
}
