/*
 * Rx mapping function that turns each emitted value into whatever
 * ActivityFeedbackGameNotIn.buildRequest returns for it. This lets a stream step build its request
 * from the activity.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Func1;

final class GameFeedbackFilter implements Func1 {
    private final ActivityFeedbackGameNotIn activity;

    private GameFeedbackFilter(ActivityFeedbackGameNotIn activity) {
        this.activity = activity;
    }

    public static Func1 create(ActivityFeedbackGameNotIn activity) {
        return new GameFeedbackFilter(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.buildRequest(o);
    }
}
