package com.fennedor.guild.ui.func;

/**
 * Stateless shared mapper that passes its input to the static fetchRandomName.
 */
final class RegisterMapFunction implements rx.functions.Func1 {
  private static final RegisterMapFunction instance = new RegisterMapFunction();

  private RegisterMapFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override public Object call(Object in) {
    return ActivityRegister0.fetchRandomName(in);
  }
}
