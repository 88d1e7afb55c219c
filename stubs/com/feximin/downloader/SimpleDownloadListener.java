// Stand-in for the peanut downloader (outside code no registry serves): a DownloadListener that ignores every report.
package com.feximin.downloader;

public abstract class SimpleDownloadListener implements DownloadListener {
	@Override
	public void onPending(String url) {
	}

	@Override
	public void onStart(String url) {
	}

	@Override
	public void onProgress(String url, int percent, int totalSize, int curSize) {
	}

	@Override
	public void onPause(String url) {
	}

	@Override
	public void onError(String url, String msg) {
	}
}
