package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * The user joined a legion; nothing subscribes to it.
 */
public class LegionJoinEvent {
    public LegionJoinEvent(Legion legion) {
    }
}
