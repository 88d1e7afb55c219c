package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

/**
 * Passes successful results on to the wrapped consumer through notifySuccess.
 */
final class GameFeedbackConsumer implements Consumer {
    private final Consumer target;

    private GameFeedbackConsumer(Consumer target) {
        this.target = target;
    }

    public static Consumer create(Consumer target) {
        return new GameFeedbackConsumer(target);
    }

    @Override
    public void accept(Object o) {
        // The value must be an ApiResult, otherwise the cast throws.
        ActivityFeedbackGameNotIn.notifySuccess(target, (com.fennedor.guild.api.ApiResult) o);
    }
}
