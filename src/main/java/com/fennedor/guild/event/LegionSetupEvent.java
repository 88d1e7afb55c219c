/*
 * Sets the legion field inherited from LegionUpdateEvent, so the event is a LegionUpdateEvent that
 * carries that legion.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * The user's legion was set up and the user leads it.
 */
public class LegionSetupEvent extends LegionUpdateEvent {
    public LegionSetupEvent(Legion legion) {
        this.legion = legion;
    }
}
