/*
 * Click listener that sends every click on its view to the card-info screen's onSaveClick.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class CardInfoClickListener2 implements View.OnClickListener {
    private final ActivityCardInfo activity;

    private CardInfoClickListener2(ActivityCardInfo activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityCardInfo activity) {
        return new CardInfoClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        // The view is passed through; the activity decides what saving means.
        activity.onSaveClick(view);
    }
}
