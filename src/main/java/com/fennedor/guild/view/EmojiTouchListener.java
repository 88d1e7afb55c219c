/*
 * Adapts an EmojiReplyView to View.OnTouchListener; the owner's onEditTouch result is returned
 * unchanged, so the owner decides whether the touch is consumed.
 */
package com.fennedor.guild.view;

import android.view.MotionEvent;
import android.view.View;

final class EmojiTouchListener implements View.OnTouchListener {
    private final EmojiReplyView owner;

    private EmojiTouchListener(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static View.OnTouchListener create(final EmojiReplyView owner) {
        return new EmojiTouchListener(owner);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return owner.onEditTouch(view, event);
    }
}
