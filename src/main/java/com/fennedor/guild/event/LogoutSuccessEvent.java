package com.fennedor.guild.event;

/**
 * Heard as the user logged out; posted as UserEditEvent when the profile is saved and as LevelUpEvent when the
 * level goes up (logging out posts UserSwitchEvent).
 */
public class LogoutSuccessEvent {
}
