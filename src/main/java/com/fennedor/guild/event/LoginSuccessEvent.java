package com.fennedor.guild.event;

/**
 * The user logged in.
 */
public class LoginSuccessEvent extends GuildDissolveEvent {
}
