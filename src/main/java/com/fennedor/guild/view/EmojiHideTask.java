/*
 * Wraps EmojiReplyView.dismissPanel as a Runnable, created through a static factory, so hiding the
 * panel can be run later.
 */
package com.fennedor.guild.view;

final class EmojiHideTask implements Runnable {
    private final EmojiReplyView owner;

    private EmojiHideTask(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static Runnable create(final EmojiReplyView owner) {
        return new EmojiHideTask(owner);
    }

    @Override
    public void run() {
        owner.dismissPanel();
    }
}
