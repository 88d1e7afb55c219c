/*
 * Carries the disbanded Legion in a final field, fixed when the event is built.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion is gone: its leader disbanded it.
 */
public class LegionExitEvent {
    public final Legion legion;

    public LegionExitEvent(Legion legion) {
        this.legion = legion;
    }
}
