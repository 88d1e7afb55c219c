/*
 * Click listener holding one Legion and its LegionListAdapter; a click on the legion cell calls
 * openLegionDetail, which starts the legion detail screen.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionDetailClickListener implements View.OnClickListener {

    private final LegionListAdapter adapter;
    private final Legion legion;

    private LegionDetailClickListener(LegionListAdapter adapter, Legion legion) {
        this.adapter = adapter;
        this.legion = legion;
    }

    public static View.OnClickListener create(LegionListAdapter adapter, Legion legion) {
        return new LegionDetailClickListener(adapter, legion);
    }

    @Override
    public void onClick(View view) {
        adapter.openLegionDetail(legion, view);
    }
}
