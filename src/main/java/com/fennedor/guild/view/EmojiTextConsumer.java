/*
 * Adapts EmojiReplyView to a raw Action1 whose call casts each emitted value to CharSequence and
 * passes it to updateSendButton.
 */
package com.fennedor.guild.view;

final class EmojiTextConsumer implements rx.functions.Action1 {
    private final EmojiReplyView owner;

    private EmojiTextConsumer(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(final EmojiReplyView owner) {
        return new EmojiTextConsumer(owner);
    }

    @Override
    public void call(final Object text) {
        owner.updateSendButton((CharSequence) text);
    }
}
