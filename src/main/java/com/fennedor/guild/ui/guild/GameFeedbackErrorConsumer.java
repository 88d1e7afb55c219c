package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

/**
 * Passes errors on to the wrapped consumer through notifyFailure; the value must be a Throwable.
 */
final class GameFeedbackErrorConsumer implements Consumer {
    private final Consumer target;

    private GameFeedbackErrorConsumer(Consumer target) {
        this.target = target;
    }

    public static Consumer create(Consumer target) {
        return new GameFeedbackErrorConsumer(target);
    }

    @Override
    public void accept(Object o) {
        ActivityFeedbackGameNotIn.notifyFailure(target, (Throwable) o);
    }
}
