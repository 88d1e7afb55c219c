/*
 * Click listener for a legion cell's join button that hands its stored Legion to
 * LegionListAdapter.joinLegion, which calls GuildLegionManager.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionManageClickListener implements View.OnClickListener {

    private final LegionListAdapter adapter;
    private final Legion legion;

    private LegionManageClickListener(LegionListAdapter adapter, Legion legion) {
        this.adapter = adapter;
        this.legion = legion;
    }

    public static View.OnClickListener create(LegionListAdapter adapter, Legion legion) {
        return new LegionManageClickListener(adapter, legion);
    }

    @Override
    public void onClick(View view) {
        adapter.joinLegion(legion, view);
    }
}
