/*
 * Click handler for Pending or Running downloads; it keeps only the URL and calls the static
 * GameDownloadAdapter.pauseDownload.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {

    private final String url;

    private PauseClickListener(String url) {
        this.url = url;
    }

    public static View.OnClickListener create(String url) {
        return new PauseClickListener(url);
    }

    @Override
    public void onClick(View v) {
        GameDownloadAdapter.pauseDownload(url, v);
    }
}
