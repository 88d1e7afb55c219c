package com.fennedor.guild.event;

/**
 * The user's level went up.
 */
public class LevelUpEvent {
}
