package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.SystemInform;

/**
 * Click handler that keeps the SystemInform from creation and, with the clicked view, passes it to
 * acceptUserInform.
 */
final class ChatInformClickListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final SystemInform inform;

    private ChatInformClickListener(SystemInformAdapter presenter, SystemInform inform) {
        this.presenter = presenter;
        this.inform = inform;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, SystemInform inform) {
        return new ChatInformClickListener(presenter, inform);
    }

    @Override
    public void onClick(View v) {
        this.presenter.acceptUserInform(this.inform, v);
    }
}
