/*
 * Click listener that routes clicks on the edit icon to the profile header's openPersonalInfo.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class EditProfileClickListener implements View.OnClickListener {
    private final UserProfileHeader header;

    private EditProfileClickListener(UserProfileHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(UserProfileHeader header) {
        return new EditProfileClickListener(header);
    }

    @Override
    public void onClick(View view) {
        // Opens the personal-info editor; the view argument is unused there.
        header.openPersonalInfo(view);
    }
}
