/*
 * Handles taps on the mask behind the search results; the tap goes to onMaskClick, which hides the
 * search panel just as cancel does.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class SearchMaskClickListener implements View.OnClickListener {
    private final ActivitySearchGame game;

    private SearchMaskClickListener(ActivitySearchGame game) {
        this.game = game;
    }

    public static View.OnClickListener create(ActivitySearchGame game) {
        return new SearchMaskClickListener(game);
    }

    @Override
    public void onClick(View v) {
        game.onMaskClick(v);
    }
}
