package com.fennedor.guild.event;

/**
 * The user logged out.
 */
public class UserSwitchEvent {
}
