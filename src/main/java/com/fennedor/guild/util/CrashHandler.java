/*
 * On an uncaught exception, posts AccountChangeEvent on RxBus and ends the process 100 ms later
 * through a timer. A timer error goes to ThrowableConsumer, which discards it.
 */
package com.fennedor.guild.util;

import com.fennedor.guild.event.AccountChangeEvent;
import com.fennedor.guild.util.rx.RxBus;

import java.util.concurrent.TimeUnit;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * The Long parameter only fits the timer's emission type; the process id comes from myPid.
   */
  static void killProcess(Long ignored) {
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  static void ignoreThrowable(Throwable ignored) {
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    RxBus.getInstance().post(new AccountChangeEvent());
    // Kill the process shortly after posting, so the event can be delivered first
    rx.Observable.timer(100L, TimeUnit.MILLISECONDS)
        .subscribe(ProcessKillerAction.getInstance(), ThrowableConsumer.getInstance());
  }
}
