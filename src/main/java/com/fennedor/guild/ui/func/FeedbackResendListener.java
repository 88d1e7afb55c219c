/*
 * Ties one feedback item to the adapter so that a click re-sends exactly that item; bindView
 * installs it on the failure icon only while the item's send status is 2.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

import com.fennedor.guild.entity.Feedback;

final class FeedbackResendListener implements View.OnClickListener {
  private final FeedbackAdapter adapter;
  private final Feedback feedback;

  private FeedbackResendListener(FeedbackAdapter adapter, Feedback feedback) {
    this.adapter = adapter;
    this.feedback = feedback;
  }

  public static View.OnClickListener create(FeedbackAdapter adapter, Feedback feedback) {
    return new FeedbackResendListener(adapter, feedback);
  }

  @Override public void onClick(View sendFailView) {
    adapter.resendFeedback(feedback, sendFailView);
  }
}
