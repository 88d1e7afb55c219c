/*
 * Startup hook whose debug-only branch is empty, plus a sink that discards its argument.
 */
package com.fennedor.guild.util;

import android.app.Application;

import com.fennedor.guild.AppConfig;

public class AppSetup {

  public static void init(Application application) {
    if (AppConfig.IS_DEBUG_MODE) {
    }
  }

  public static void ignore(Object ignored) {
  }
}
