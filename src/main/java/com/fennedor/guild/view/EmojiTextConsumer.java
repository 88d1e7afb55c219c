package com.fennedor.guild.view;

/**
 * Passes received text to updateSendButton, casting it to CharSequence.
 */
final class EmojiTextConsumer implements b.c.b_2 {
    private final EmojiReplyView owner;

    private EmojiTextConsumer(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static b.c.b_2 create(final EmojiReplyView owner) {
        return new EmojiTextConsumer(owner);
    }

    @Override
    public void a(final Object text) {
        owner.updateSendButton((CharSequence) text);
    }
}
