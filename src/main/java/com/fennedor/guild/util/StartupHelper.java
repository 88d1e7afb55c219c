/*
 * Installs the process-wide uncaught-exception handler at startup and leaves the existing one
 * untouched in debug mode.
 */
package com.fennedor.guild.util;

import com.fennedor.guild.AppConfig;

public class StartupHelper {
	/**
	 * 非调试模式下创建 CrashHandler，并设为默认的未捕获异常处理器
	 */
	public static void init() {
		if (!AppConfig.IS_DEBUG_MODE) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
	}
}
