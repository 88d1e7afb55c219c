/*
 * Click handler that binds one candidate when it is created. On every click it hands that
 * candidate and the clicked view to the detail activity's openMessageList.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

import com.fennedor.guild.entity.Candidate;

final class DetailCandidateClickListener implements View.OnClickListener {
    private final ActivityCandidateDetail detail;
    private final Candidate candidate;

    private DetailCandidateClickListener(ActivityCandidateDetail detail, Candidate candidate) {
        this.detail = detail;
        this.candidate = candidate;
    }

    /**
     * Each call returns a new listener, so every row keeps its own candidate.
     */
    public static View.OnClickListener create(ActivityCandidateDetail detail, Candidate candidate) {
        return new DetailCandidateClickListener(detail, candidate);
    }

    @Override
    public void onClick(View v) {
        detail.openMessageList(candidate, v);
    }
}
