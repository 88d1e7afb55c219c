/*
 * Pairs the legion's id with its new LegionFlag, both final, so listeners can find the matching
 * legion by its id.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.LegionFlag;

/**
 * A legion got a new flag.
 */
public class OnLegionFlagChangedEvent {
    public final String legionId;
    public final LegionFlag flag;

    public OnLegionFlagChangedEvent(String legionId, LegionFlag flag) {
        this.legionId = legionId;
        this.flag = flag;
    }
}
