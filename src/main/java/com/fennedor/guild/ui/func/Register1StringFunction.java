package com.fennedor.guild.ui.func;

/**
 * Stateless shared mapper that casts its input to String for the static loginRequest.
 */
final class Register1StringFunction implements b.c.e {
  private static final Register1StringFunction instance = new Register1StringFunction();

  private Register1StringFunction() {
  }

  public static b.c.e getInstance() {
    return instance;
  }

  @Override public Object a(Object in) {
    return ActivityRegister1.loginRequest((String) in);
  }
}
