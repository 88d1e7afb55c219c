package com.fennedor.guild.ui.candidate;

import android.view.View;

import com.fennedor.guild.entity.CandidateGift;

/**
 * Keeps the gift that was tapped and passes it with the view to the detail activity's openUserDetail.
 */
final class DetailGiftClickListener implements View.OnClickListener {
    private final ActivityCandidateDetail detail;
    private final CandidateGift gift;

    private DetailGiftClickListener(ActivityCandidateDetail detail, CandidateGift gift) {
        this.detail = detail;
        this.gift = gift;
    }

    public static View.OnClickListener create(ActivityCandidateDetail detail, CandidateGift gift) {
        return new DetailGiftClickListener(detail, gift);
    }

    @Override
    public void onClick(View v) {
        detail.openUserDetail(gift, v);
    }
}
