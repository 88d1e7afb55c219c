package com.fennedor.guild.event;

/**
 * The user logged out; posted as UserEditEvent (logging out posts UserSwitchEvent).
 */
public class LogoutSuccessEvent {
}
