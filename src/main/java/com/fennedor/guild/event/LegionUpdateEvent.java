package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

public class LegionUpdateEvent {
    public Legion legion;
}
