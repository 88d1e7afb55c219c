/*
 * Error callback for one feedback send: it keeps the item the request was for and passes it, with
 * the error cast to Throwable, to onSendFailure, which records the result and refreshes the list.
 */
package com.fennedor.guild.ui.func;

import com.fennedor.guild.entity.Feedback;

final class FeedbackSendErrorAction implements rx.functions.Action1 {
  private final FeedbackAdapter adapter;
  private final Feedback feedback;

  private FeedbackSendErrorAction(FeedbackAdapter adapter, Feedback feedback) {
    this.adapter = adapter;
    this.feedback = feedback;
  }

  public static rx.functions.Action1 create(FeedbackAdapter adapter, Feedback feedback) {
    return new FeedbackSendErrorAction(adapter, feedback);
  }

  @Override public void call(Object throwable) {
    adapter.onSendFailure(feedback, (Throwable) throwable);
  }
}
