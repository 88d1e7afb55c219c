package com.fennedor.guild.ui.chat;

import com.fennedor.guild.api.ApiResult;

import rx.functions.Action1;

/**
 * Result consumer that casts each item to ApiResult and passes it to handleProcessResult2 rather
 * than onProcessResult.
 */
final class ChatDetailConsumer implements Action1 {
    private final SystemInformAdapter presenter;

    private ChatDetailConsumer(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SystemInformAdapter presenter) {
        return new ChatDetailConsumer(presenter);
    }

    @Override
    public void call(Object object) {
        this.presenter.handleProcessResult2((ApiResult) object);
    }
}
