package com.fennedor.guild.event;

/**
 * The user's profile was edited.
 */
public class UserEditEvent extends LogoutSuccessEvent {
}
