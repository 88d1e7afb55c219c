/*
 * Holds the updated Legion in a public field that subclasses fill.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion was updated; posted as LegionSetupEvent when it is set up.
 */
public class LegionUpdateEvent {
    public Legion legion;
}
