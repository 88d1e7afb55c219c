/*
 * Success callback for one feedback send: the emitted value is cast to ApiResult and passed with
 * the captured item to onSendSuccess, so each request updates the status of its own item.
 */
package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.Feedback;

final class FeedbackSendSuccessAction implements rx.functions.Action1 {
  private final FeedbackAdapter adapter;
  private final Feedback feedback;

  private FeedbackSendSuccessAction(FeedbackAdapter adapter, Feedback feedback) {
    this.adapter = adapter;
    this.feedback = feedback;
  }

  public static rx.functions.Action1 create(FeedbackAdapter adapter, Feedback feedback) {
    return new FeedbackSendSuccessAction(adapter, feedback);
  }

  @Override public void call(Object apiResult) {
    adapter.onSendSuccess(feedback, (ApiResult) apiResult);
  }
}
