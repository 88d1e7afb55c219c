/*
 * Passes the full-screen icon's click to the player, which switches the requested orientation
 * between landscape and portrait and swaps the icon.
 */
package com.fennedor.guild.util.player.video;

import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
    private final ActivityVideoPlayer player;

    private FullScreenClickListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static View.OnClickListener create(ActivityVideoPlayer player) {
        return new FullScreenClickListener(player);
    }

    @Override
    public void onClick(View v) {
        player.onFullScreenClicked(v);
    }
}
