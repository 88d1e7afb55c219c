/*
 * Touch listener that delegates every event to ActivityChat.onTouch and returns its result. The
 * activity therefore decides whether each event is consumed.
 */
package com.fennedor.guild.ui.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
    private final ActivityChat chat;

    private ChatTouchListener(ActivityChat chat) {
        this.chat = chat;
    }

    public static View.OnTouchListener create(ActivityChat chat) {
        return new ChatTouchListener(chat);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.chat.onTouch(v, event);
    }
}
