package com.fennedor.guild.ui.candidate;

import android.view.View;

import com.fennedor.guild.entity.Candidate;

/**
 * Keeps the candidate that was tapped and passes it with the view to the detail activity's
 * playVideo.
 */
final class DetailVoteClickListener implements View.OnClickListener {
    private final ActivityCandidateDetail detail;
    private final Candidate candidate;

    private DetailVoteClickListener(ActivityCandidateDetail detail, Candidate candidate) {
        this.detail = detail;
        this.candidate = candidate;
    }

    public static View.OnClickListener create(ActivityCandidateDetail detail, Candidate candidate) {
        return new DetailVoteClickListener(detail, candidate);
    }

    @Override
    public void onClick(View v) {
        detail.playVideo(candidate, v);
    }
}
