/*
 * Action that, when run, calls LegionRankFragment.bindOwnLegion with the Legion and position it
 * was created with, so that binding can be scheduled to run later.
 */
package com.fennedor.guild.ui.list;

import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.util.rx.Action;

final class LegionRefreshTask implements Action {

    private final LegionRankFragment owner;
    private final Legion legion;
    /**
     * Passed to bindOwnLegion unchanged together with the legion.
     */
    private final int position;

    private LegionRefreshTask(LegionRankFragment owner, Legion legion, int position) {
        this.owner = owner;
        this.legion = legion;
        this.position = position;
    }

    public static Action create(LegionRankFragment owner, Legion legion, int position) {
        return new LegionRefreshTask(owner, legion, position);
    }

    @Override
    public void run() {
        owner.bindOwnLegion(legion, position);
    }
}
