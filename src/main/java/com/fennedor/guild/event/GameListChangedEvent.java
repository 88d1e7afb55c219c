package com.fennedor.guild.event;

/**
 * The installed packages changed.
 */
public class GameListChangedEvent {
}
