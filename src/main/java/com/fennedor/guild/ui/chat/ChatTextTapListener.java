package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Click handler that forwards the captured text and the clicked view to openDiaryById2 on the
 * presenter, unchanged.
 */
final class ChatTextTapListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final String text;

    private ChatTextTapListener(SystemInformAdapter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, String text) {
        return new ChatTextTapListener(presenter, text);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openDiaryById2(this.text, v);
    }
}
