/*
 * Adapts a ChatReplyView to View.OnClickListener through a static factory; each click passes the
 * clicked view to the owner's input toggle handler.
 */
package com.fennedor.guild.view;

import android.view.View;

final class ChatReplyClickListener implements View.OnClickListener {
    private final ChatReplyView owner;

    private ChatReplyClickListener(final ChatReplyView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final ChatReplyView owner) {
        return new ChatReplyClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onInputToggleClick(view);
    }
}
