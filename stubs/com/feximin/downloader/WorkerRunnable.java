// Stand-in for the peanut downloader (outside code no registry serves): downloads one task's URL into its file with
// okhttp, going on from the bytes already on disk (HTTP Range) when the config allows, and reports to the listeners.
package com.feximin.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class WorkerRunnable implements Runnable {
	public enum Status {
		Pending, Running, Pause, Finish, Error
	}

	private final Downloader downloader;
	private final Peanut peanut;

	WorkerRunnable(Downloader downloader, Peanut peanut) {
		this.downloader = downloader;
		this.peanut = peanut;
	}

	@Override
	public void run() {
		// A task paused and started again waits here until its earlier worker has stopped.
		synchronized (peanut) {
			if (peanut.curStatus != Status.Pending) {
				return;
			}
			peanut.curStatus = Status.Running;
			for (DownloadListener l : downloader.listeners) {
				l.onStart(peanut.url);
			}
			try {
				download();
			} catch (IOException e) {
				if (peanut.curStatus == Status.Running) {
					peanut.curStatus = Status.Error;
					for (DownloadListener l : downloader.listeners) {
						l.onError(peanut.url, String.valueOf(e.getMessage()));
					}
				}
			}
		}
	}

	private void download() throws IOException {
		File file = new File(peanut.getDestFile());
		file.getParentFile().mkdirs();
		long have = downloader.config.breakPoint ? file.length() : 0;
		Request.Builder request = new Request.Builder().url(peanut.url);
		if (have > 0) {
			request.header("Range", "bytes=" + have + "-");
		}
		try (Response response = downloader.client.newCall(request.build()).execute()) {
			// 416: nothing is left past the bytes on disk, the file is whole.
			if (response.code() != 416) {
				if (!response.isSuccessful()) {
					throw new IOException("HTTP " + response.code());
				}
				if (response.code() != 206) {
					have = 0;
				}
				long length = response.body().contentLength();
				peanut.curSize = have;
				peanut.totalSize = length < 0 ? 0 : have + length;
				downloader.cache(peanut);
				int last = -1;
				try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						if (peanut.curStatus != Status.Running) {
							return;
						}
						out.write(buffer, 0, n);
						peanut.curSize += n;
						int percent = peanut.getCurPercent();
						if (percent != last && percent < 100) {
							last = percent;
							downloader.progress(peanut, percent);
						}
					}
				}
			}
		}
		peanut.totalSize = peanut.curSize = file.length();
		peanut.curStatus = Status.Finish;
		downloader.cache(peanut);
		downloader.progress(peanut, 100);
	}
}
