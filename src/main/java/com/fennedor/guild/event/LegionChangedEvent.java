package com.fennedor.guild.event;

/**
 * Heard as the user's legion changed; posted as RegisterEvent when the user registers and as LegionKickEvent when
 * the user is kicked from their legion.
 */
public class LegionChangedEvent {
}
