/*
 * Adapts ChatReplyView to a raw Action1 whose call casts each emitted value to CharSequence for
 * the owner's text-changed handler.
 */
package com.fennedor.guild.view;

final class ChatReplyTextConsumer implements rx.functions.Action1 {
    private final ChatReplyView owner;

    private ChatReplyTextConsumer(final ChatReplyView owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(final ChatReplyView owner) {
        return new ChatReplyTextConsumer(owner);
    }

    @Override
    public void call(final Object text) {
        owner.onInputTextChanged((CharSequence) text);
    }
}
