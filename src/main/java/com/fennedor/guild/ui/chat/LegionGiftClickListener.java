/*
 * Click handler that holds only the adapter. A tap calls openGiftPackageLegion, which opens the
 * gift package screen with the "legion" argument; no notification data is needed.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class LegionGiftClickListener implements View.OnClickListener {

    private final SystemInformAdapter adapter;

    private LegionGiftClickListener(SystemInformAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter) {
        return new LegionGiftClickListener(adapter);
    }

    @Override public void onClick(View view) {
        adapter.openGiftPackageLegion(view);
    }
}
