/*
 * Rx success callback that casts each emitted value to ApiResult. It passes that result, with the
 * wrapped target action, to ActivityFeedbackGameNotIn.notifySuccess.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

final class GameFeedbackConsumer implements Action1 {
    private final Action1 target;

    private GameFeedbackConsumer(Action1 target) {
        this.target = target;
    }

    public static Action1 create(Action1 target) {
        return new GameFeedbackConsumer(target);
    }

    @Override
    public void call(Object o) {
        ActivityFeedbackGameNotIn.notifySuccess(target, (com.fennedor.guild.api.ApiResult) o);
    }
}
