package com.fennedor.guild.util;

import com.fennedor.guild.AppConfig;

public class StartupHelper {
	/**
	 * 非调试模式下创建 CrashHandler
	 */
	public static void init() {
		if (!AppConfig.IS_DEBUG_MODE) {
			new CrashHandler();
		}
	}
}
