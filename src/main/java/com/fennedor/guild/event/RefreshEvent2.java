package com.fennedor.guild.event;

import com.fennedor.guild.entity.Legion;

public class RefreshEvent2 {
    public Legion legion;
}
