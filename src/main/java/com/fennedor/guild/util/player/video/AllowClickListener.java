/*
 * Passes the mobile-network dialog's OK click to the player, which then loads the video once
 * despite the Wi-Fi-only setting.
 */
package com.fennedor.guild.util.player.video;

import android.view.View;

final class AllowClickListener implements View.OnClickListener {
    private final ActivityVideoPlayer player;

    private AllowClickListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static View.OnClickListener create(ActivityVideoPlayer player) {
        return new AllowClickListener(player);
    }

    @Override
    public void onClick(View v) {
        player.onAllowClicked(v);
    }
}
