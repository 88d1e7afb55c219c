/*
 * Click listener that holds an ActivityGameDetail and passes each click and the clicked view to
 * onDescriptionClick; the private constructor leaves create() as the only way to build one.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class GameDetailViewClickListener implements View.OnClickListener {
    private final ActivityGameDetail detail;

    private GameDetailViewClickListener(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityGameDetail detail) {
        return new GameDetailViewClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onDescriptionClick(v);
    }
}
