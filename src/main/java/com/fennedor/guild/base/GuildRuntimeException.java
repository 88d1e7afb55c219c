/*
 * Unchecked exception for app errors, carrying only a message.
 */
package com.fennedor.guild.base;

public class GuildRuntimeException
        extends RuntimeException {
    public GuildRuntimeException(String detailMessage) {
        super(detailMessage);
    }
}
