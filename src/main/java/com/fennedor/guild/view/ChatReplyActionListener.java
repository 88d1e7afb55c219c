/*
 * Adapts a ChatReplyView to View.OnClickListener through a static factory, so each click hands the
 * clicked view to the owner, where all handling lives.
 */
package com.fennedor.guild.view;

import android.view.View;

/**
 * Forwards action button clicks to ChatReplyView.onMoreClick.
 */
final class ChatReplyActionListener implements View.OnClickListener {
    private final ChatReplyView owner;

    private ChatReplyActionListener(final ChatReplyView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final ChatReplyView owner) {
        return new ChatReplyActionListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onMoreClick(view);
    }
}
