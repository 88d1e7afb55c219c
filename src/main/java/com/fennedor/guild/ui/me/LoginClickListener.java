/*
 * Click listener that opens the login screen through the profile header's openLogin.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private final UserProfileHeader header;

    private LoginClickListener(UserProfileHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(UserProfileHeader header) {
        return new LoginClickListener(header);
    }

    @Override
    public void onClick(View view) {
        // The header starts ActivityLogin; the view is ignored.
        header.openLogin(view);
    }
}
