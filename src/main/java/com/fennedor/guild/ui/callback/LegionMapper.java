package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

/**
 * Binds a Legion so that the stream operator can call GuildLegionManager.mapLegion with the
 * emitted value.
 */
final class LegionMapper implements b.c.e {
    private final Legion legion;

    private LegionMapper(Legion legion) {
        this.legion = legion;
    }

    public static b.c.e create(Legion legion) {
        return new LegionMapper(legion);
    }

    @Override
    public Object a(Object obj) {
        return GuildLegionManager.mapLegion(legion, obj);
    }
}
