/*
 * Click listener for the add-friend button; each tap goes to the detail screen's onAddFriendClick,
 * which sends the friend request.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

final class AddFriendClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;

    private AddFriendClickListener(ActivityUserDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityUserDetail detail) {
        return new AddFriendClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onAddFriendClick(v);
    }

}
