package com.fennedor.guild.event;

/**
 * The user's guild was dissolved; posted as LoginSuccessEvent.
 */
public class GuildDissolveEvent {
}
