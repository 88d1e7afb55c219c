/*
 * Map step of FeedbackAdapter.dispatchSend: it ignores the upstream value and returns the
 * ApiResult of posting the captured feedback through FeedbackAdapter.sendFeedback.
 */
package com.fennedor.guild.ui.func;

import com.fennedor.guild.entity.Feedback;

final class FeedbackSendFunc implements rx.functions.Func1 {
  private final Feedback feedback;

  private FeedbackSendFunc(Feedback feedback) {
    this.feedback = feedback;
  }

  public static rx.functions.Func1 create(Feedback feedback) {
    return new FeedbackSendFunc(feedback);
  }

  @Override public Object call(Object whatever) {
    return FeedbackAdapter.sendFeedback(feedback, whatever);
  }
}
