package com.fennedor.guild.event;

/**
 * Posted by the crash handler before it ends the process; the screens close.
 */
public class AccountChangeEvent {
}
