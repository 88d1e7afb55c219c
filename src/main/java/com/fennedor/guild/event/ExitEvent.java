package com.fennedor.guild.event;

/**
 * The app exits (a forced update was refused).
 */
public class ExitEvent {
}
