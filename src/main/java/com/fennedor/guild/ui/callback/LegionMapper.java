package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

/**
 * Binds a Legion so that the stream operator can call GuildLegionManager.requestQuitLegionAndNotify with the
 * emitted value.
 */
final class LegionMapper implements rx.functions.Func1 {
    private final Legion legion;

    private LegionMapper(Legion legion) {
        this.legion = legion;
    }

    public static rx.functions.Func1 create(Legion legion) {
        return new LegionMapper(legion);
    }

    @Override
    public Object call(Object obj) {
        return GuildLegionManager.requestQuitLegionAndNotify(legion, obj);
    }
}
