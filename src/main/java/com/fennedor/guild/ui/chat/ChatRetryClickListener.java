/*
 * Click handler that holds only a presenter and binds no item data. Each click passes the clicked
 * view to openContributeList.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class ChatRetryClickListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;

    private ChatRetryClickListener(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter) {
        return new ChatRetryClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openContributeList(v);
    }
}
