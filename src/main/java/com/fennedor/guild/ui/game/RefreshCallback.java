/*
 * Action that GameDownloadAdapter.refreshIfListed posts to the main thread; running it redraws the
 * whole list through refresh.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.util.rx.Action;

final class RefreshCallback implements Action {

    private final GameDownloadAdapter adapter;

    private RefreshCallback(GameDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    public static Action create(GameDownloadAdapter adapter) {
        return new RefreshCallback(adapter);
    }

    @Override
    public void run() {
        adapter.refresh();
    }
}
