/*
 * Click handler that holds only the adapter. A tap calls openGuildGiftPackage, which opens the
 * gift package screen with the "guild" argument; no notification data is needed.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class GuildGiftClickListener implements View.OnClickListener {

    private final SystemInformAdapter adapter;

    private GuildGiftClickListener(SystemInformAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter) {
        return new GuildGiftClickListener(adapter);
    }

    @Override public void onClick(View view) {
        adapter.openGuildGiftPackage(view);
    }
}
