/*
 * Rx subscriber step that casts each emitted value to ApiResult, so any other type throws
 * ClassCastException before GuildLegionManager.forwardResult is reached.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;

/**
 * Wraps another consumer, so the ApiResult goes through forwardResult before reaching it.
 */
final class ForwardResultConsumer implements rx.functions.Action1 {
    /**
     * The same inner consumer is passed along on every call.
     */
    private final rx.functions.Action1 consumer;

    private ForwardResultConsumer(rx.functions.Action1 consumer) {
        this.consumer = consumer;
    }

    public static rx.functions.Action1 create(rx.functions.Action1 consumer) {
        return new ForwardResultConsumer(consumer);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.forwardResult(consumer, (ApiResult) value);
    }
}
