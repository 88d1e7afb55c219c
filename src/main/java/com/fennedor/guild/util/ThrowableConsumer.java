/*
 * Shared Action1 that passes its Throwable to CrashHandler.ignoreThrowable, which does nothing
 * with it.
 */
package com.fennedor.guild.util;

final class ThrowableConsumer implements rx.functions.Action1 {

  private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

  private ThrowableConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CrashHandler.ignoreThrowable((Throwable) value);
  }
}
