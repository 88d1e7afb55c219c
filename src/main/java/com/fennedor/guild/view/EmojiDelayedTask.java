/*
 * Wraps EmojiReplyView.showPanel as a Runnable, created through a static factory, so showing the
 * panel can be run later.
 */
package com.fennedor.guild.view;

final class EmojiDelayedTask implements Runnable {
    private final EmojiReplyView owner;

    private EmojiDelayedTask(final EmojiReplyView owner) {
        this.owner = owner;
    }

    public static Runnable create(final EmojiReplyView owner) {
        return new EmojiDelayedTask(owner);
    }

    @Override
    public void run() {
        owner.showPanel();
    }
}
