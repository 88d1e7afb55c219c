/*
 * Click listener fixed to one adapter position when the cell is bound; a click calls
 * GameImageAdapter.showImage with that position and the view.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    private final GameImageAdapter adapter;
    private final int position;

    private ImageClickListener(GameImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(GameImageAdapter adapter, int position) {
        return new ImageClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.showImage(position, v);
    }
}
