/*
 * Rx map function bound to one legion at creation; each signal goes with it to
 * GuildLegionManager.requestSetupLegion, and the returned object flows downstream.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

final class LegionRequestMapper implements rx.functions.Func1 {
    private final Legion legion;

    private LegionRequestMapper(Legion legion) {
        this.legion = legion;
    }

    public static rx.functions.Func1 create(Legion legion) {
        return new LegionRequestMapper(legion);
    }

    @Override
    public Object call(Object signal) {
        return GuildLegionManager.requestSetupLegion(legion, signal);
    }
}
