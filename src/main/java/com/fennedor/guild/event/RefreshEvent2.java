package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

/**
 * A legion's details should reload; nothing posts it.
 */
public class RefreshEvent2 {
    public Legion legion;
}
