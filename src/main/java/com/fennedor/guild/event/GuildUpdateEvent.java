package com.fennedor.guild.event;

/**
 * The user was logged in on another device and is offline here.
 */
public class GuildUpdateEvent {
}
