/*
 * Creates download tasks whose destination is the download cache directory plus the URL's md5 and
 * ".apk", so one URL always maps to one file.
 */
package com.fennedor.guild.util;

import com.feximin.downloader.IProducer;
import com.feximin.downloader.Peanut;
import com.fennedor.guild.AppPaths;

final class PeanutProducer implements IProducer {
	@Override
	public Peanut produce(String httpPath) {
		Peanut peanut = new Peanut(httpPath);
		String destFile = AppPaths.downloadCacheDir + CommonUtils.md5(httpPath) + ".apk";
		peanut.setDestFile(destFile);

		return peanut;
	}
}
