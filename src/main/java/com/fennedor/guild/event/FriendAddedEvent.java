/*
 * Carries the added User in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.User;

/**
 * A friend was added.
 */
public class FriendAddedEvent {
    public final User user;

    public FriendAddedEvent(User user) {
        this.user = user;
    }
}
