/*
 * Click listener used by the mobile-network dialog in DownloadHelper: on click it starts the
 * download of the stored URL and records the game through DownloadHelper.startDownloadAndRecord.
 */
package com.fennedor.guild.util;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class ClickDownloadListener implements View.OnClickListener {
	private final String url;
	private final Game game;

	private ClickDownloadListener(String url, Game game) {
		this.url = url;
		this.game = game;
	}

	public static View.OnClickListener create(String url, Game game) {
		return new ClickDownloadListener(url, game);
	}

	@Override
	public void onClick(View v) {
		DownloadHelper.startDownloadAndRecord(url, game, v);
	}
}
