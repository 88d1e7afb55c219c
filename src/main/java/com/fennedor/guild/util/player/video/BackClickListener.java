/*
 * Passes the back button's click to the player's onBackClicked, which finishes the activity
 * without onBackPressed's landscape check.
 */
package com.fennedor.guild.util.player.video;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final ActivityVideoPlayer player;

    private BackClickListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static View.OnClickListener create(ActivityVideoPlayer player) {
        return new BackClickListener(player);
    }

    @Override
    public void onClick(View v) {
        player.onBackClicked(v);
    }
}
