package com.fennedor.guild.ui.chat;

import reactive.functions.Consumer;

/**
 * Error consumer that casts each item to Throwable and routes it to onProcessFailure, not
 * onProcessError.
 */
final class ChatErrorHandler2 implements Consumer{
    private final SystemInformAdapter presenter;

    private ChatErrorHandler2(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(SystemInformAdapter presenter) {
        return new ChatErrorHandler2(presenter);
    }

    @Override
    public void accept(Object object) {
        this.presenter.onProcessFailure((Throwable) object);
    }
}
