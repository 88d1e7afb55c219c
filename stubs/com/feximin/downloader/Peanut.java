// Stand-in for the peanut downloader (outside code no registry serves): one download task, its file, sizes and status.
package com.feximin.downloader;

public class Peanut {
	final String url;
	private String destFile;
	volatile long totalSize;
	volatile long curSize;
	volatile WorkerRunnable.Status curStatus;

	public Peanut(String url) {
		this.url = url;
	}

	public String getDestFile() {
		return destFile;
	}

	public void setDestFile(String destFile) {
		this.destFile = destFile;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getCurSize() {
		return curSize;
	}

	public int getCurPercent() {
		return totalSize > 0 ? (int) (curSize * 100 / totalSize) : 0;
	}

	/** Null until the task is started. */
	public WorkerRunnable.Status getCurStatus() {
		return curStatus;
	}
}
