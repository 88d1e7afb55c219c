/*
 * Entry points for debug-only setup of the app context and the OkHttp client builder, each guarded
 * by AppConfig.IS_DEBUG_MODE, and the builder one also by a non-null builder.
 */
package com.fennedor.guild.util;

import android.content.Context;

import com.fennedor.guild.AppConfig;

import okhttp3.OkHttpClient;

/**
 * 调试相关的代码
 */
public class DebugHelper {
	public static void setupContext(Context context) {
		if (AppConfig.IS_DEBUG_MODE) {
		}
	}

	public static void setupHttpClient(OkHttpClient.Builder builder) {
		if (AppConfig.IS_DEBUG_MODE && builder != null) {
		}
	}
}
