/*
 * Click handler that holds only a presenter and binds no item data. Each click passes the clicked
 * view to openCandidateMessageList.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class ChatViewClickListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;

    private ChatViewClickListener(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter) {
        return new ChatViewClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openCandidateMessageList(v);
    }
}
