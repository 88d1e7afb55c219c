/*
 * Click handler that holds a presenter and one Activity_ fixed at creation. On each click it
 * passes that same Activity_ and the clicked view to openActivityDetail, so each row needs its own
 * instance.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.Activity_;

final class ChatActivityClickListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final Activity_ activity;

    private ChatActivityClickListener(SystemInformAdapter presenter, Activity_ activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, Activity_ activity) {
        return new ChatActivityClickListener(presenter, activity);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openActivityDetail(this.activity, v);
    }
}
