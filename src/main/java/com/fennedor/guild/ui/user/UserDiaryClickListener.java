/*
 * Click listener given to the diary previews on the detail screen. It holds the profile's user and
 * opens that user's full diary list through openUserDiary.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

import com.fennedor.guild.entity.User;

final class UserDiaryClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;
    private final User user;

    private UserDiaryClickListener(ActivityUserDetail detail, User user) {
        this.detail = detail;
        this.user = user;
    }

    public static View.OnClickListener create(ActivityUserDetail detail, User user) {
        return new UserDiaryClickListener(detail, user);
    }

    @Override
    public void onClick(View v) {
        detail.openUserDiary(user, v);
    }

}
