/*
 * Adapts an EmojiReplyView to View.OnClickListener through a static factory; each click passes the
 * clicked view to the owner's emotion button handler.
 */
package com.fennedor.guild.view;

import android.view.View;

final class EmojiActionClickListener implements View.OnClickListener {
    private final EmojiReplyView owner;

    private EmojiActionClickListener(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final EmojiReplyView owner) {
        return new EmojiActionClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onEmotionButtonClick(view);
    }
}
