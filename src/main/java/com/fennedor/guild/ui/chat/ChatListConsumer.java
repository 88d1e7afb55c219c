package com.fennedor.guild.ui.chat;

import com.fennedor.guild.api.ApiResult;

import reactive.functions.Consumer;

/**
 * Result consumer that casts each emitted item to ApiResult; any other type throws
 * ClassCastException before onProcessResult runs.
 */
final class ChatListConsumer implements Consumer {
    private final SystemInformAdapter presenter;

    private ChatListConsumer(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(SystemInformAdapter presenter) {
        return new ChatListConsumer(presenter);
    }

    @Override
    public void accept(Object object) {
        this.presenter.onProcessResult((ApiResult) object);
    }
}
