package com.fennedor.guild.event;

/**
 * The user's level went up; heard as LogoutSuccessEvent, on which the Me header redraws from the session.
 */
public class LevelUpEvent extends LogoutSuccessEvent {
}
