package com.fennedor.guild.ui.func;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to ActivityFeedback.onListTouch; its return value decides whether the touch
 * is consumed.
 */
final class FeedbackTouchListener implements View.OnTouchListener {
  private final ActivityFeedback feedback;

  private FeedbackTouchListener(ActivityFeedback feedback) {
    this.feedback = feedback;
  }

  public static View.OnTouchListener create(ActivityFeedback feedback) {
    return new FeedbackTouchListener(feedback);
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    return feedback.onListTouch(view, motionEvent);
  }
}
