/*
 * Wraps the Downloader singleton for game downloads. init configures it with preference-backed
 * caching, the per-URL file naming of PeanutProducer, a queue of ten, four threads and resumable
 * transfers. startDownload checks login, connectivity and the Wi-Fi-only setting before starting
 * the URL and recording the game with GameManager; the other methods forward pause, clear,
 * listener and lookup calls by URL.
 */
package com.fennedor.guild.util;

import android.app.Activity;
import android.view.View;

import com.feximin.downloader.DownloadListener;
import com.feximin.downloader.Downloader;
import com.feximin.downloader.DownloaderConfig;
import com.feximin.downloader.Peanut;
import com.feximin.downloader.WorkerRunnable;
import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.me.GameManager;
import com.fennedor.guild.util.prefs.AppPreferences;

public class DownloadHelper {
	public static Peanut getPeanut(String url) {
		// Looks for a live task first and falls back to the Downloader's cached entry; returns
		// null when neither knows the URL.
		Peanut peanut = Downloader.getInstance().getPeanut(url);
		if (peanut == null) {
			peanut = Downloader.getInstance().getCachePeanut(url);
		}

		return peanut;
	}

	public static void init() {
		Downloader.init(
				new DownloaderConfig.Builder()
						.cache(new DownloadCache())
						.producer(new PeanutProducer())
						.maxQueueCount(10)
						.maxThread(4)
						.breakPoint(true)
						.build()
		);
	}

	/**
	 * 打开下载的文件
	 */
	public static void openDownloadedFile(Activity host, String md5u) {
		Peanut peanut = getPeanut(md5u);
		if (peanut != null) {
			// Installs only when the task reports Finish and its file still exists on disk;
			// otherwise the call does nothing.
			if (peanut.getCurStatus() == WorkerRunnable.Status.Finish) {
				String destFile = peanut.getDestFile();
				if (CommonUtils.isFileExists(destFile)) {
					AppPackageManager.installApk(host, destFile);
				}
			}
		}
	}

	/**
	 * 取消事件监听
	 */
	public static void removeListener(DownloadListener l) {
		Downloader.getInstance().removeDownloadListener(l);

	}

	/**
	 * 点击下载游戏的时候回调这个方法, 检测用户登录, 网络环境, 设置(是否禁止非WIFI下载游戏)
	 *
	 * @param game 待下载的游戏
	 */
	public static void startDownload(final BaseActivity host, final Game game) {
		// Returns at once when requireLoginWithHint reports that login is still needed, so nothing
		// is downloaded or recorded.
		if (ActivityLogin.requireLoginWithHint(host, R.string.pls_login)) {
			return;
		}

		final String url = game.getUrl();
		if (NetworkUtils.isOfflineWithDefaultToast()) {
			return;
		}

		// On mobile data with Wi-Fi-only set, nothing starts unless the user confirms the dialog,
		// whose OK button runs ClickDownloadListener for this single download.
		if (AppPreferences.isOnlyDownloadInWifi() && NetworkUtils.isMobile()) {
			new RootDialog.Builder()
					.setContent("当前为手机网络, 您已设置为非WIFI环境禁止下载游戏。")
					.setOkText("允许本次")
					.setOkListener(ClickDownloadListener.create(url, game))
					.build().show(host);
		} else {
			GameManager.getInstance().cacheGameAsync(game);
			Downloader.getInstance().start(url);
		}
	}

	public static void pauseGame(Game game) {
		pause(game.getUrl());
	}

	public static void clearAll() {
		Downloader.getInstance().clear();
	}

	public static void addListener(DownloadListener l) {
		Downloader.getInstance().addDownloadListener(l);
	}

	public static void pause(String url) {
		Downloader.getInstance().pause(url);
	}

	static void startDownloadAndRecord(String url, Game game, View view) {
		Downloader.getInstance().start(url);
		GameManager.getInstance().cacheGameAsync(game);
	}
}
