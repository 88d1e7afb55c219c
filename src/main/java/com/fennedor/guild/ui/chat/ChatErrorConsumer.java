/*
 * Rx error consumer that casts each emitted item to Throwable and hands it to onProcessError on
 * the presenter. An item of any other type fails the cast.
 */
package com.fennedor.guild.ui.chat;

import rx.functions.Action1;

final class ChatErrorConsumer implements Action1 {
    private final SystemInformAdapter presenter;

    private ChatErrorConsumer(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SystemInformAdapter presenter) {
        return new ChatErrorConsumer(presenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.onProcessError((Throwable) object);
    }
}
