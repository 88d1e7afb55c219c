// Stand-in for the peanut downloader (outside code no registry serves): what a download reports, by URL. Called on
// the download threads (onPending and onPause on the caller's). A finished download reports percent 100.
package com.feximin.downloader;

public interface DownloadListener {
	void onPending(String url);

	void onStart(String url);

	void onProgress(String url, int percent, int totalSize, int curSize);

	void onPause(String url);

	void onError(String url, String msg);
}
