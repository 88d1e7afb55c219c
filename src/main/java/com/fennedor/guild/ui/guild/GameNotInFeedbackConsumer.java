package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

import com.fennedor.guild.api.ApiResult;

/**
 * Casts each emitted value to ApiResult before passing it on; any other type throws
 * ClassCastException.
 */
final class GameNotInFeedbackConsumer implements Consumer {
    private final ActivityFeedbackGameNotIn activity;

    private GameNotInFeedbackConsumer(ActivityFeedbackGameNotIn activity) {
        this.activity = activity;
    }

    public static Consumer create(ActivityFeedbackGameNotIn activity) {
        return new GameNotInFeedbackConsumer(activity);
    }

    @Override
    public void accept(Object o) {
        ActivityFeedbackGameNotIn.onFeedbackResult(activity, (ApiResult) o);
    }
}
