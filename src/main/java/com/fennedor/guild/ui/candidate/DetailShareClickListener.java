/*
 * Holds only the detail activity and hands it the clicked view; create builds a new listener on
 * each call, so nothing is shared between instances.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

/**
 * Forwards share clicks to the detail activity's onDescClick.
 */
final class DetailShareClickListener implements View.OnClickListener {
    private final ActivityCandidateDetail detail;

    private DetailShareClickListener(ActivityCandidateDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityCandidateDetail detail) {
        return new DetailShareClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onDescClick(v);
    }
}
