package com.fennedor.guild.event;

/**
 * The user's legion changed; posted as RegisterEvent.
 */
public class LegionChangedEvent {
}
