package com.fennedor.guild.event;

/**
 * The user's legion changed; nothing posts it.
 */
public class LegionChangedEvent {
}
