/*
 * Holds one ranked member and its RankMemberAdapter. Through addFriend, a click is passed on to
 * LegionApplyManager.apply with the adapter's activity.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.RankMM;

/**
 * Click listener for the add-friend button, which calls addFriend.
 */
final class MemberFriendClickListener implements View.OnClickListener {

    private final RankMemberAdapter adapter;
    private final RankMM member;

    private MemberFriendClickListener(RankMemberAdapter adapter, RankMM member) {
        this.adapter = adapter;
        this.member = member;
    }

    public static View.OnClickListener create(RankMemberAdapter adapter, RankMM member) {
        return new MemberFriendClickListener(adapter, member);
    }

    /**
     * The clicked view is passed along but not used by addFriend.
     */
    @Override
    public void onClick(View view) {
        adapter.addFriend(member, view);
    }
}
