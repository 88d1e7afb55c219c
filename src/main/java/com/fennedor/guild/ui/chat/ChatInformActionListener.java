package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.SystemInform;

/**
 * Click handler that keeps the SystemInform from creation and, with the clicked view, passes it to
 * refuseUserInform.
 */
final class ChatInformActionListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final SystemInform inform;

    private ChatInformActionListener(SystemInformAdapter presenter, SystemInform inform) {
        this.presenter = presenter;
        this.inform = inform;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, SystemInform inform) {
        return new ChatInformActionListener(presenter, inform);
    }

    @Override
    public void onClick(View v) {
        this.presenter.refuseUserInform(this.inform, v);
    }
}
