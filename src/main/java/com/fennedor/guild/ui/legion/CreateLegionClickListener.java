package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a click to the activity's submitForm; it holds the activity for as long as the view
 * holds this listener.
 */
final class CreateLegionClickListener implements View.OnClickListener {

    private final ActivityCreateLegion activity;

    private CreateLegionClickListener(ActivityCreateLegion activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityCreateLegion activity) {
        return new CreateLegionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.submitForm();
    }
}
