/*
 * Carries the result of a friend request back to the user detail screen, along with the same User
 * that was asked for, so onFriendAdded can mark that user as a friend on success.
 */
package com.fennedor.guild.ui.user;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.json.DataCallback;

final class AddFriendCallback implements DataCallback {
    private final ActivityUserDetail detail;
    private final User user;

    private AddFriendCallback(ActivityUserDetail detail, User user) {
        this.detail = detail;
        this.user = user;
    }

    public static DataCallback create(ActivityUserDetail detail, User user) {
        return new AddFriendCallback(detail, user);
    }

    @Override
    public void onDataReady(ApiResult response) {
        detail.onFriendAdded(user, response);
    }

}
