// Stand-in for the peanut downloader (outside code no registry serves): keeps what is known of each download
// (file, size) between runs.
package com.feximin.downloader;

public interface ICache {
	void cache(CacheInfo cacheInfo);

	/** The cached download of a URL, or null. */
	CacheInfo checkOut(String httpUrl);
}
