/*
 * Click listener that opens the diary screen by calling the profile header's openDiary.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class DiaryClickListener implements View.OnClickListener {
    private final UserProfileHeader header;

    private DiaryClickListener(UserProfileHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(UserProfileHeader header) {
        return new DiaryClickListener(header);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed, but openDiary does not use it.
        this.header.openDiary(view);
    }
}
