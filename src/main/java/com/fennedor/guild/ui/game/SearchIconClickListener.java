/*
 * Handles taps on the title-bar search icon: each tap calls ActivitySearchGame.onSearchClick,
 * which opens the search panel unless it is already shown.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class SearchIconClickListener implements View.OnClickListener {
    private final ActivitySearchGame game;

    private SearchIconClickListener(ActivitySearchGame game) {
        this.game = game;
    }

    public static View.OnClickListener create(ActivitySearchGame game) {
        return new SearchIconClickListener(game);
    }

    @Override
    public void onClick(View v) {
       game.onSearchClick(v);
    }
}
