package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;

/**
 * Wraps another consumer, so the ApiResult goes through forwardActionResult before reaching it.
 */
final class ForwardResultConsumer implements b.c.b_2 {
    private final b.c.b_2 consumer;

    private ForwardResultConsumer(b.c.b_2 consumer) {
        this.consumer = consumer;
    }

    public static b.c.b_2 create(b.c.b_2 consumer) {
        return new ForwardResultConsumer(consumer);
    }

    @Override
    public void a(Object value) {
        GuildLegionManager.forwardActionResult(consumer, (ApiResult) value);
    }
}
