/*
 * Each instance holds a strong reference to one detail activity and passes the clicked view
 * through unchanged, doing nothing else itself.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

/**
 * Forwards action-button clicks to the detail activity's onSendGiftClick.
 */
final class DetailActionClickListener implements View.OnClickListener {
    private final ActivityCandidateDetail detail;

    private DetailActionClickListener(ActivityCandidateDetail detail) {
        this.detail = detail;
    }

    /**
     * Factory in place of the private constructor; each call builds a new listener.
     */
    public static View.OnClickListener create(ActivityCandidateDetail detail) {
        return new DetailActionClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onSendGiftClick(v);
    }
}
