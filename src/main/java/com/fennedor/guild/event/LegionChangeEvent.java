package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

public class LegionChangeEvent {
    public Legion legion;
}
