/*
 * Click handler for the vote text; it forwards to onCandidateListClick, which opens the candidate
 * list for the guild's id once guild detail data exists.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class CandidateListClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private CandidateListClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new CandidateListClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onCandidateListClick(view);
    }
}
