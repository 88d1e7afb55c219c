/*
 * Click handler bound to a legion id string that was read when the row was bound. A tap passes
 * that id to openLegionDetail2, which starts the legion detail screen. This includes an empty id
 * when the key was missing.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class LegionIdClickListener implements View.OnClickListener {

    private final String legionId;
    private final SystemInformAdapter adapter;

    private LegionIdClickListener(SystemInformAdapter adapter, String legionId) {
        this.adapter = adapter;
        this.legionId = legionId;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter, String legionId) {
        return new LegionIdClickListener(adapter, legionId);
    }

    @Override public void onClick(View view) {
        adapter.openLegionDetail2(legionId, view);
    }
}
