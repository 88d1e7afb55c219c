/*
 * Carries the LegionMember whose role changed, in a final field set at construction.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.LegionMember;

/**
 * A legion member got a new role.
 */
public class LegionAppointEvent {
    public final LegionMember member;

    public LegionAppointEvent(LegionMember member) {
        this.member = member;
    }
}
