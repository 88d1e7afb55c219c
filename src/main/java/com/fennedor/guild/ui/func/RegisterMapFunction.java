package com.fennedor.guild.ui.func;

/**
 * Stateless shared mapper that passes its input to the static registerRequest.
 */
final class RegisterMapFunction implements b.c.e {
  private static final RegisterMapFunction instance = new RegisterMapFunction();

  private RegisterMapFunction() {
  }

  public static b.c.e getInstance() {
    return instance;
  }

  @Override public Object a(Object in) {
    return ActivityRegister0.registerRequest(in);
  }
}
