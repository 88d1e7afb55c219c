package com.fennedor.guild.ui.chat;

import reactive.functions.Consumer;

/**
 * Error consumer that casts each item to Throwable and hands it to onProcessError.
 */
final class ChatErrorConsumer implements Consumer {
    private final SystemInformAdapter presenter;

    private ChatErrorConsumer(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(SystemInformAdapter presenter) {
        return new ChatErrorConsumer(presenter);
    }

    @Override
    public void accept(Object object) {
        this.presenter.onProcessError((Throwable) object);
    }
}
