/*
 * Rx result consumer that casts each emitted item to ApiResult and passes it to onProcessResult on
 * the presenter. An item of any other type fails the cast.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.api.ApiResult;

import rx.functions.Action1;

final class ChatListConsumer implements Action1 {
    private final SystemInformAdapter presenter;

    private ChatListConsumer(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SystemInformAdapter presenter) {
        return new ChatListConsumer(presenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.onProcessResult((ApiResult) object);
    }
}
