/*
 * Holds a Legion in a public field that subclasses such as LegionJoinEvent set.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion's details should reload; posted as LegionJoinEvent when the user joins it.
 */
public class RefreshEvent2 {
    public Legion legion;
}
