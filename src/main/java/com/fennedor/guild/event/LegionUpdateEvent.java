package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion was updated; nothing posts it.
 */
public class LegionUpdateEvent {
    public Legion legion;
}
