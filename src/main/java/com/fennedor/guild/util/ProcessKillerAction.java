/*
 * Shared Action1 that hands its Long value to CrashHandler.killProcess, ending the current
 * process.
 */
package com.fennedor.guild.util;

final class ProcessKillerAction implements rx.functions.Action1 {

  private static final ProcessKillerAction INSTANCE = new ProcessKillerAction();

  private ProcessKillerAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    CrashHandler.killProcess((Long) value);
  }
}
