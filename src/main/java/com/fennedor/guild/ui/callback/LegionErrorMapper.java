/*
 * Rx map function bound to one legion; the upstream value and the legion go to requestQuitLegion,
 * and its return value replaces the value in the stream.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

/**
 * Maps the emitted value, with the captured legion, through GuildLegionManager.requestQuitLegion.
 */
final class LegionErrorMapper implements rx.functions.Func1 {
    private final Legion legion;

    private LegionErrorMapper(Legion legion) {
        this.legion = legion;
    }

    public static rx.functions.Func1 create(Legion legion) {
        return new LegionErrorMapper(legion);
    }

    @Override
    public Object call(Object obj) {
        return GuildLegionManager.requestQuitLegion(legion, obj);
    }
}
