/*
 * Sets the legion field inherited from RefreshEvent2 to the legion the user joined.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * The user joined a legion.
 */
public class LegionJoinEvent extends RefreshEvent2 {
    public LegionJoinEvent(Legion legion) {
        this.legion = legion;
    }
}
