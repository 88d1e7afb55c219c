/*
 * Adapts an EmojiReplyView to View.OnClickListener through a static factory; each click passes the
 * clicked view to the owner's delete handler.
 */
package com.fennedor.guild.view;

import android.view.View;

final class EmojiDeleteClickListener implements View.OnClickListener {
    private final EmojiReplyView owner;

    private EmojiDeleteClickListener(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final EmojiReplyView owner) {
        return new EmojiDeleteClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onDeleteClick(view);
    }
}
