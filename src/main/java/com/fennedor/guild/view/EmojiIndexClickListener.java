/*
 * Adapts an EmojiReplyView to View.OnClickListener for one emoji position, fixed at creation, so
 * each item needs its own instance and every click reports that position with the view.
 */
package com.fennedor.guild.view;

import android.view.View;

final class EmojiIndexClickListener implements View.OnClickListener {
    private final EmojiReplyView owner;
    private final int position;

    private EmojiIndexClickListener(final EmojiReplyView owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(final EmojiReplyView owner, final int position) {
        return new EmojiIndexClickListener(owner, position);
    }

    @Override
    public void onClick(final View view) {
        owner.onEmojiSelected(position, view);
    }
}
