package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * The user's legion was set up and the user leads it; nothing subscribes to it.
 */
public class LegionSetupEvent {
    public LegionSetupEvent(Legion legion) {
    }
}
