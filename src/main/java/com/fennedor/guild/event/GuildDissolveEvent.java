package com.fennedor.guild.event;

/**
 * Heard as the user's guild dissolved; posted as LoginSuccessEvent when the user logs in.
 */
public class GuildDissolveEvent {
}
