/*
 * Click listener that holds an ActivityFeedbackGameNotIn fixed at creation and forwards every
 * click, together with the clicked view, to that activity's onSubmitClick.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    private final ActivityFeedbackGameNotIn activity;

    private FeedbackClickListener(ActivityFeedbackGameNotIn activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityFeedbackGameNotIn activity) {
        return new FeedbackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick(view);
    }
}
