/*
 * Click handler bound to a presenter and one User fixed at creation. Each click passes that same
 * User and the clicked view to openUserDetail, so one instance serves exactly one user.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.User;

final class ChatUserClickListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final User user;

    private ChatUserClickListener(SystemInformAdapter presenter, User user) {
        this.presenter = presenter;
        this.user = user;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, User user) {
        return new ChatUserClickListener(presenter, user);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openUserDetail(this.user, v);
    }
}
