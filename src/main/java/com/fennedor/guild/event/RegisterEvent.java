package com.fennedor.guild.event;

/**
 * The user registered and is logged in.
 */
public class RegisterEvent extends LegionChangedEvent {
}
