/*
 * Click listener for the title bar's settings text. Each click is passed to
 * MineFragment.openSettings, which opens ActivitySetting.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class MineSettingClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    private MineSettingClickListener(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final MineFragment fragment) {
        return new MineSettingClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.openSettings(view);
    }
}
