/*
 * Carries a Legion in a public field that is set after construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion of a guild changed; nothing posts it.
 */
public class LegionChangeEvent {
    public Legion legion;
}
