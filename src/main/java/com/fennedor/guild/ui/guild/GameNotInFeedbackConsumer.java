/*
 * Rx success callback bound to one ActivityFeedbackGameNotIn. Each emitted value is cast to
 * ApiResult and delivered to onFeedbackResult, and a value of any other type throws
 * ClassCastException.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class GameNotInFeedbackConsumer implements Action1 {
    private final ActivityFeedbackGameNotIn activity;

    private GameNotInFeedbackConsumer(ActivityFeedbackGameNotIn activity) {
        this.activity = activity;
    }

    public static Action1 create(ActivityFeedbackGameNotIn activity) {
        return new GameNotInFeedbackConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.onFeedbackResult((ApiResult) o);
    }
}
