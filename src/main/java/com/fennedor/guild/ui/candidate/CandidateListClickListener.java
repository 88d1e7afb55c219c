package com.fennedor.guild.ui.candidate;

import android.view.View;

import com.fennedor.guild.entity.Candidate;

/**
 * Keeps the candidate that was tapped and passes it with the view to the list activity's
 * openDetail.
 */
final class CandidateListClickListener implements View.OnClickListener {
    private final ActivityCandidateList list;
    private final Candidate candidate;

    private CandidateListClickListener(ActivityCandidateList list, Candidate candidate) {
        this.list = list;
        this.candidate = candidate;
    }

    public static View.OnClickListener create(ActivityCandidateList list, Candidate candidate) {
        return new CandidateListClickListener(list, candidate);
    }

    @Override
    public void onClick(View v) {
        list.openDetail(candidate, v);
    }
}
