/*
 * Stores download metadata in app preferences for the downloader: cache writes the file path,
 * total size and URL as a JSON string keyed by the URL, and checkOut reads that entry back into a
 * CacheInfo, or returns null when nothing is stored.
 */
package com.fennedor.guild.util;

import android.text.TextUtils;

import com.feximin.downloader.CacheInfo;
import com.feximin.downloader.ICache;
import com.fennedor.guild.util.prefs.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class DownloadCache implements ICache {
	/**
	 * 将下载的文件信息缓存起来
	 */
	@Override
	public void cache(CacheInfo cacheInfo) {
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("file", cacheInfo.getLocalFilePath());
		dataMap.put("size", cacheInfo.getTotalSize());
		dataMap.put("url", cacheInfo.getHttpUrl());

		JSONObject downloadObj = new JSONObject(dataMap);
		String json = downloadObj.toString();
		AppPreferences.setDownloadString(cacheInfo.getHttpUrl(), json);
	}

	/**
	 * 检查缓存中是否已经有此下载信息了
	 * 没有的话返回null
	 */
	@Override
	public CacheInfo checkOut(String md5u) {
		// The lookup key must be the same string cache used, the HTTP URL, because it also becomes
		// the restored CacheInfo's URL.
		String downloadStr = AppPreferences.getDownloadString(md5u);
		CacheInfo cache = null;
		if (!TextUtils.isEmpty(downloadStr)) {
			JSONObject data = CommonUtils.parseJsonObject(downloadStr);
			cache = new CacheInfo();
			cache.setHttpUrl(md5u);
			cache.setLocalFilePath(data.optString("file"));
			cache.setTotalSize(data.optInt("size"));
		}

		return cache;
	}
}
