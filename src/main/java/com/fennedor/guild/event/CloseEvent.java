package com.fennedor.guild.event;

/**
 * A payment finished; the wallet screens reload or close.
 */
public class CloseEvent {
}
