// Stand-in for the peanut downloader (outside code no registry serves): starts, pauses and tracks downloads by URL
// on a pool of maxThread threads (up to maxQueueCount waiting), each task's file named by the producer.
package com.feximin.downloader;

import com.feximin.downloader.WorkerRunnable.Status;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Downloader {
	private static Downloader instance;
	final DownloaderConfig config;
	final OkHttpClient client = new OkHttpClient();
	final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
	private final Map<String, Peanut> peanuts = new ConcurrentHashMap<>();
	private final ThreadPoolExecutor executor;

	private Downloader(DownloaderConfig config) {
		this.config = config;
		executor = new ThreadPoolExecutor(config.maxThread, config.maxThread, 0, TimeUnit.SECONDS,
				new LinkedBlockingQueue<>(config.maxQueueCount));
	}

	public static void init(DownloaderConfig config) {
		instance = new Downloader(config);
	}

	public static Downloader getInstance() {
		return instance;
	}

	/** The task of a URL started in this run, or null. */
	public Peanut getPeanut(String url) {
		return peanuts.get(url);
	}

	/** The task of a URL as the cache keeps it from earlier: finished when its file is whole, else paused; or null. */
	public Peanut getCachePeanut(String url) {
		CacheInfo info = config.cache.checkOut(url);
		if (info == null) {
			return null;
		}
		Peanut peanut = new Peanut(url);
		peanut.setDestFile(info.getLocalFilePath());
		peanut.totalSize = info.getTotalSize();
		peanut.curSize = new File(info.getLocalFilePath()).length();
		peanut.curStatus = peanut.totalSize > 0 && peanut.curSize == peanut.totalSize ? Status.Finish : Status.Pause;
		return peanut;
	}

	public void start(String url) {
		Peanut peanut = peanuts.get(url);
		if (peanut == null) {
			peanut = config.producer.produce(url);
			peanuts.put(url, peanut);
		} else if (peanut.curStatus == Status.Pending || peanut.curStatus == Status.Running) {
			return;
		}
		peanut.curStatus = Status.Pending;
		for (DownloadListener l : listeners) {
			l.onPending(url);
		}
		try {
			executor.execute(new WorkerRunnable(this, peanut));
		} catch (RejectedExecutionException e) {
			peanut.curStatus = Status.Error;
			for (DownloadListener l : listeners) {
				l.onError(url, "queue full");
			}
		}
	}

	public void pause(String url) {
		Peanut peanut = peanuts.get(url);
		if (peanut != null && (peanut.curStatus == Status.Pending || peanut.curStatus == Status.Running)) {
			peanut.curStatus = Status.Pause;
			for (DownloadListener l : listeners) {
				l.onPause(url);
			}
		}
	}

	/** Pauses every task and forgets them (their files and the cache stay). */
	public void clear() {
		for (String url : peanuts.keySet()) {
			pause(url);
		}
		peanuts.clear();
	}

	public void addDownloadListener(DownloadListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeDownloadListener(DownloadListener l) {
		listeners.remove(l);
	}

	void cache(Peanut peanut) {
		CacheInfo info = new CacheInfo();
		info.setHttpUrl(peanut.url);
		info.setLocalFilePath(peanut.getDestFile());
		info.setTotalSize(peanut.totalSize);
		config.cache.cache(info);
	}

	void progress(Peanut peanut, int percent) {
		for (DownloadListener l : listeners) {
			l.onProgress(peanut.url, percent, (int) peanut.totalSize, (int) peanut.curSize);
		}
	}
}
