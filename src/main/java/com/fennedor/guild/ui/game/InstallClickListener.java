/*
 * Click handler bound when a game's download has status Finish; it keeps that download's Peanut
 * and hands it to GameDownloadAdapter.installApk, which installs the file at peanut.getDestFile().
 */
package com.fennedor.guild.ui.game;

import android.view.View;

import com.feximin.downloader.Peanut;

final class InstallClickListener implements View.OnClickListener {

    private final GameDownloadAdapter adapter;
    private final Peanut              peanut;

    private InstallClickListener(GameDownloadAdapter adapter, Peanut peanut) {
        this.adapter = adapter;
        this.peanut = peanut;
    }

    public static View.OnClickListener create(GameDownloadAdapter adapter, Peanut peanut) {
        return new InstallClickListener(adapter, peanut);
    }

    @Override
    public void onClick(View v) {
        adapter.installApk(peanut, v);
    }
}
