package com.fennedor.guild.util;

final class ThrowableConsumer implements b.c.b_2 {

  private static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

  private ThrowableConsumer() {
  }

  public static b.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object value) {
    // Error path of the delayed kill: any Throwable from the timer is dropped without action.
    CrashHandler.ignoreThrowable((Throwable) value);
  }
}
