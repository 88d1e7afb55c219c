// Stand-in for the peanut downloader (outside code no registry serves): the downloader's settings.
package com.feximin.downloader;

public class DownloaderConfig {
	ICache cache;
	IProducer producer;
	int maxQueueCount = 10;
	int maxThread = 2;
	boolean breakPoint;

	public static class Builder {
		private final DownloaderConfig config = new DownloaderConfig();

		public Builder cache(ICache cache) {
			config.cache = cache;
			return this;
		}

		public Builder producer(IProducer producer) {
			config.producer = producer;
			return this;
		}

		/** How many downloads may wait for a thread. */
		public Builder maxQueueCount(int maxQueueCount) {
			config.maxQueueCount = maxQueueCount;
			return this;
		}

		public Builder maxThread(int maxThread) {
			config.maxThread = maxThread;
			return this;
		}

		/** Whether a download goes on from the bytes already in its file. */
		public Builder breakPoint(boolean breakPoint) {
			config.breakPoint = breakPoint;
			return this;
		}

		public DownloaderConfig build() {
			return config;
		}
	}
}
