/*
 * Forwards clicks on the search panel's cancel button to ActivitySearchGame.onCancelClick, which
 * closes the panel through hideSearch.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class SearchCancelClickListener implements View.OnClickListener {
    private final ActivitySearchGame game;

    private SearchCancelClickListener(ActivitySearchGame game) {
        this.game = game;
    }

    public static View.OnClickListener create(ActivitySearchGame game) {
        return new SearchCancelClickListener(game);
    }

    @Override
    public void onClick(View v) {
        game.onCancelClick(v);
    }
}
