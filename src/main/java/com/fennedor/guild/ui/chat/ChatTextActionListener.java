/*
 * Click handler bound to a presenter and one String fixed at creation. Each click passes that
 * String and the clicked view to openLegionDetail2 on the presenter.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class ChatTextActionListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final String text;

    private ChatTextActionListener(SystemInformAdapter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, String text) {
        return new ChatTextActionListener(presenter, text);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openLegionDetail2(this.text, v);
    }
}
