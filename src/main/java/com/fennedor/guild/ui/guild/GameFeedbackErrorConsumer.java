/*
 * Rx error callback that casts each emitted value to Throwable. It passes that error, with the
 * wrapped target action, to ActivityFeedbackGameNotIn.notifyFailure.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

final class GameFeedbackErrorConsumer implements Action1 {
    private final Action1 target;

    private GameFeedbackErrorConsumer(Action1 target) {
        this.target = target;
    }

    public static Action1 create(Action1 target) {
        return new GameFeedbackErrorConsumer(target);
    }

    @Override
    public void call(Object o) {
        ActivityFeedbackGameNotIn.notifyFailure(target, (Throwable) o);
    }
}
