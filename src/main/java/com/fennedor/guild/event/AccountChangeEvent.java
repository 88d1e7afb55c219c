package com.fennedor.guild.event;

/**
 * The account can no longer be used (a crash is about to end the process).
 */
public class AccountChangeEvent {
}
