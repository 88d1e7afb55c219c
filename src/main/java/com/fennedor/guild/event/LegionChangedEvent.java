package com.fennedor.guild.event;

/**
 * Heard as the user's legion changed; posted as RegisterEvent when the user registers.
 */
public class LegionChangedEvent {
}
