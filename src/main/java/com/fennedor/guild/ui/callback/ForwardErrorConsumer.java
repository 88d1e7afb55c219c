package com.fennedor.guild.ui.callback;

/**
 * Error counterpart of ForwardResultConsumer; the Throwable is sent through forwardActionError to
 * the wrapped consumer.
 */
final class ForwardErrorConsumer implements b.c.b_2 {
    private final b.c.b_2 consumer;

    private ForwardErrorConsumer(b.c.b_2 consumer) {
        this.consumer = consumer;
    }

    public static b.c.b_2 create(b.c.b_2 consumer) {
        return new ForwardErrorConsumer(consumer);
    }

    @Override
    public void a(Object value) {
        GuildLegionManager.forwardActionError(consumer, (Throwable) value);
    }
}
