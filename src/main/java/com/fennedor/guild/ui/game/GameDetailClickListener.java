/*
 * Click listener bound to one ActivityGameDetail; every click goes, with the tapped view, to
 * onUpdateInfoClick. Instances come only from create().
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class GameDetailClickListener implements View.OnClickListener {
    private final ActivityGameDetail detail;

    private GameDetailClickListener(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityGameDetail detail) {
        return new GameDetailClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onUpdateInfoClick(v);
    }
}
