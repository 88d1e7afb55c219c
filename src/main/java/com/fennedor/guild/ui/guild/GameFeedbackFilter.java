package com.fennedor.guild.ui.guild;

import reactive.functions.Function;

/**
 * Maps each emitted value to a request built by ActivityFeedbackGameNotIn.buildRequest.
 */
final class GameFeedbackFilter implements Function {
    private final ActivityFeedbackGameNotIn activity;

    private GameFeedbackFilter(ActivityFeedbackGameNotIn activity) {
        this.activity = activity;
    }

    public static Function create(ActivityFeedbackGameNotIn activity) {
        return new GameFeedbackFilter(activity);
    }

    @Override
    public Object call(Object o) {
        return ActivityFeedbackGameNotIn.buildRequest(activity, o);
    }
}
