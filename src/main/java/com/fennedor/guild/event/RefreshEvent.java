package com.fennedor.guild.event;

/**
 * A cash withdrawal was applied for; the income list reloads.
 */
public class RefreshEvent {
}
