/*
 * Holds only the detail activity and passes the clicked view on; create returns a new listener on
 * every call, so instances are not shared.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

/**
 * Forwards clicks to the detail activity's onContributeListClick.
 */
final class DetailOpenClickListener implements View.OnClickListener {
    private final ActivityCandidateDetail detail;

    private DetailOpenClickListener(ActivityCandidateDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityCandidateDetail detail) {
        return new DetailOpenClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onContributeListClick(v);
    }
}
