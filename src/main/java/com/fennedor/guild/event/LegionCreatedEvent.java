/*
 * Carries the newly created Legion in a final field, fixed at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion of the user was created.
 */
public class LegionCreatedEvent {
    public final Legion legion;

    public LegionCreatedEvent(Legion legion) {
        this.legion = legion;
    }
}
