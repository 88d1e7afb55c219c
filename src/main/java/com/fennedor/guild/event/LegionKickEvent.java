package com.fennedor.guild.event;

/**
 * The user was removed from their legion; heard as LegionChangedEvent.
 */
public class LegionKickEvent extends LegionChangedEvent {
}
