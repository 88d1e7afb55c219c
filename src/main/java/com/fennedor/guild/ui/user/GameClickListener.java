/*
 * Click listener set on every game icon of the detail screen; a tap opens the user's full
 * playing-games list through onGamesClick, not the tapped game.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

final class GameClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;

    private GameClickListener(ActivityUserDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityUserDetail detail) {
        return new GameClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onGamesClick(v);
    }

}
