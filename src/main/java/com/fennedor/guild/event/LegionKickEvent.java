package com.fennedor.guild.event;

/**
 * The user was removed from their legion.
 */
public class LegionKickEvent {
}
