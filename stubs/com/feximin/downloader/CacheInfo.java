// Stand-in for the peanut downloader (outside code no registry serves): a download's URL, file and total size.
package com.feximin.downloader;

public class CacheInfo {
	private String httpUrl;
	private String localFilePath;
	private long totalSize;

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
