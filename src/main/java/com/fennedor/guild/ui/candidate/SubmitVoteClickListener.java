/*
 * Forwards taps on the SendGiftView totals text to onSubmitClick; repeated taps during a request
 * are filtered in submitVote by the submitting flag.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

final class SubmitVoteClickListener implements View.OnClickListener {
    private final SendGiftView view;

    private SubmitVoteClickListener(SendGiftView view) {
        this.view = view;
    }

    public static View.OnClickListener create(SendGiftView view) {
        return new SubmitVoteClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onSubmitClick(v);
    }
}
