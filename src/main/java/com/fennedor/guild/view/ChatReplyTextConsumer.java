package com.fennedor.guild.view;

/**
 * Casts the received object to CharSequence before passing it to the owner.
 */
final class ChatReplyTextConsumer implements b.c.b_2 {
    private final ChatReplyView owner;

    private ChatReplyTextConsumer(final ChatReplyView owner) {
        this.owner = owner;
    }

    public static b.c.b_2 create(final ChatReplyView owner) {
        return new ChatReplyTextConsumer(owner);
    }

    /**
     * Assumes the value passed in is a CharSequence, otherwise the cast throws.
     */
    @Override
    public void a(final Object text) {
        owner.onTextReady((CharSequence) text);
    }
}
