package com.fennedor.guild.ui.func;

/**
 * Stateless shared mapper that casts its input to String for the static uploadAvatar.
 */
final class Register1StringFunction implements rx.functions.Func1 {
  private static final Register1StringFunction instance = new Register1StringFunction();

  private Register1StringFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override public Object call(Object in) {
    return ActivityRegister1.uploadAvatar((String) in);
  }
}
