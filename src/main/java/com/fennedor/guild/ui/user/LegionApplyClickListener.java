/*
 * Click listener for the join-legion button of an already created legion. It holds that legion and
 * passes it to applyToLegion, which asks GuildLegionManager to join.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionApplyClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;
    private final Legion legion;

    private LegionApplyClickListener(ActivityUserDetail detail, Legion legion) {
        this.detail = detail;
        this.legion = legion;
    }

    public static View.OnClickListener create(ActivityUserDetail detail, Legion legion) {
        return new LegionApplyClickListener(detail, legion);
    }

    @Override
    public void onClick(View v) {
        detail.applyToLegion(legion, v);
    }

}
