package com.fennedor.guild.ui.chat;

import rx.functions.Action1;

/**
 * Error consumer that casts each item to Throwable and routes it to onProcessError2, not
 * onProcessError.
 */
final class ChatErrorHandler2 implements Action1{
    private final SystemInformAdapter presenter;

    private ChatErrorHandler2(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SystemInformAdapter presenter) {
        return new ChatErrorHandler2(presenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.onProcessError2((Throwable) object);
    }
}
