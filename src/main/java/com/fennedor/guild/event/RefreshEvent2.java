package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion's details should reload; posted as LegionJoinEvent.
 */
public class RefreshEvent2 {
    public Legion legion;
}
