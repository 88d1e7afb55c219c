/*
 * Copies plain text to the system clipboard through one shared instance obtained from
 * InstanceCache.
 */
package com.fennedor.guild.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fennedor.guild.App;

/**
 * 剪贴板工具类
 */
public class ClipboardHelper {
	/**
	 * The clipboard service is looked up once, from the application instance, when the helper is
	 * constructed.
	 */
	private ClipboardManager clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

	private ClipboardHelper() {
	}

	public static ClipboardHelper getInstance() {
		return InstanceCache.getInstance(ClipboardHelper.class);
	}

	public void copyText(String label, String text) {
		ClipData clipData = ClipData.newPlainText(label, text);
		clipboardManager.setPrimaryClip(clipData);
	}
}
