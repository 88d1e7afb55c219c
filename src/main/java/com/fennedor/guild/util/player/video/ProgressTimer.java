/*
 * Polling timer that refreshes the player's seek bar and elapsed time on every tick. onFinish is
 * empty; the player starts it with Integer.MAX_VALUE ms and stops it by cancelling.
 */
package com.fennedor.guild.util.player.video;

import com.fennedor.guild.util.PollingTimer;

class ProgressTimer extends PollingTimer {

    final ActivityVideoPlayer player;

    ProgressTimer(ActivityVideoPlayer player, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.player = player;
    }

    @Override
    public void onTick(long millisUntilFinishedOrNextTick) {
        player.updateProgress();
    }

    @Override
    public void onFinish() {

    }
}
