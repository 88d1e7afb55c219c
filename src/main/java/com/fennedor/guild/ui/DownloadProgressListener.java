/*
 * Watches download progress for the main page; when a download reaches 100, it posts a
 * GameInstallEvent with no payload and opens the saved file through DownloadHelper.
 */
package com.fennedor.guild.ui;

import com.feximin.downloader.SimpleDownloadListener;
import com.fennedor.guild.event.GameInstallEvent;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.rx.RxBus;

class DownloadProgressListener extends SimpleDownloadListener {
	final ActivityMain activity;

	DownloadProgressListener(ActivityMain activity){
		this.activity=activity;
	}

	@Override
	public void onProgress(String fileSavePath, int progress, int fileSize, int downloadedSize){
		if(progress==100) {
			RxBus.getInstance().post(new GameInstallEvent(null));
			DownloadHelper.openDownloadedFile(activity.activity, fileSavePath);
		}
	}

}
