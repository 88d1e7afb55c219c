package com.fennedor.guild.ui.callback;

/**
 * Error counterpart of ForwardResultConsumer; the Throwable is sent through forwardError to
 * the wrapped consumer.
 */
final class ForwardErrorConsumer implements rx.functions.Action1 {
    private final rx.functions.Action1 consumer;

    private ForwardErrorConsumer(rx.functions.Action1 consumer) {
        this.consumer = consumer;
    }

    public static rx.functions.Action1 create(rx.functions.Action1 consumer) {
        return new ForwardErrorConsumer(consumer);
    }

    @Override
    public void call(Object value) {
        GuildLegionManager.forwardError(consumer, (Throwable) value);
    }
}
