/*
 * Click listener holding one ranked member and its RankMemberAdapter; a click on the member cell
 * calls openMemberDetail, which opens the user detail screen.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.RankMM;

final class MemberDetailClickListener implements View.OnClickListener {

    private final RankMemberAdapter adapter;
    private final RankMM member;

    private MemberDetailClickListener(RankMemberAdapter adapter, RankMM member) {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create(RankMemberAdapter adapter, RankMM member) {
        return new MemberDetailClickListener(adapter, member);
    }

    @Override
    public void onClick(View view) {
        adapter.openMemberDetail(member, view);
    }
}
