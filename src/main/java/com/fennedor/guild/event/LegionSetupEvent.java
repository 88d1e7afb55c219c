package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * The user's legion was set up and the user leads it.
 */
public class LegionSetupEvent {
    public final Legion legion;

    public LegionSetupEvent(Legion legion) {
        this.legion = legion;
    }
}
