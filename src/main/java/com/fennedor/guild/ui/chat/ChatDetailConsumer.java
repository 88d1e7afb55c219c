package com.fennedor.guild.ui.chat;

import com.fennedor.guild.api.ApiResult;

import reactive.functions.Consumer;

/**
 * Result consumer that casts each item to ApiResult and passes it to relayProcessResult rather
 * than onProcessResult.
 */
final class ChatDetailConsumer implements Consumer {
    private final SystemInformAdapter presenter;

    private ChatDetailConsumer(SystemInformAdapter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(SystemInformAdapter presenter) {
        return new ChatDetailConsumer(presenter);
    }

    @Override
    public void accept(Object object) {
        this.presenter.relayProcessResult((ApiResult) object);
    }
}
