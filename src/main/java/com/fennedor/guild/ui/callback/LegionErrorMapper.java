package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

/**
 * Maps the emitted value, with the captured legion, through GuildLegionManager.loadLegionResult.
 */
final class LegionErrorMapper implements b.c.e {
    private final Legion legion;

    private LegionErrorMapper(Legion legion) {
        this.legion = legion;
    }

    public static b.c.e create(Legion legion) {
        return new LegionErrorMapper(legion);
    }

    @Override
    public Object a(Object obj) {
        return GuildLegionManager.loadLegionResult(legion, obj);
    }
}
