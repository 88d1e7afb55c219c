package com.fennedor.guild.util;

final class ProcessKillerAction implements b.c.b_2 {

  private static final ProcessKillerAction INSTANCE = new ProcessKillerAction();

  private ProcessKillerAction() {
  }

  public static b.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object value) {
    // Receives the timer's tick value as a Long and always kills the current process, whatever the
    // value.
    CrashHandler.killProcess((Long) value);
  }
}
