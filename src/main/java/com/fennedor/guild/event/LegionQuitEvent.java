/*
 * Carries the Legion a member left, in a final field set at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A member left a legion.
 */
public class LegionQuitEvent {
    public final Legion legion;

    public LegionQuitEvent(Legion legion) {
        this.legion = legion;
    }
}
