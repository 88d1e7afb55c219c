package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion was updated; posted as LegionSetupEvent.
 */
public class LegionUpdateEvent {
    public Legion legion;
}
