package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * The user joined a legion.
 */
public class LegionJoinEvent {
    public final Legion legion;

    public LegionJoinEvent(Legion legion) {
        this.legion = legion;
    }
}
