package com.fennedor.guild.event;

/**
 * The user logged out; nothing posts it (logging out posts UserSwitchEvent).
 */
public class LogoutSuccessEvent {
}
