package com.fennedor.guild.ui.func;

/**
 * Error callback that casts its input to Throwable and hands it to onRandomNameError.
 */
final class RegisterErrorConsumer implements rx.functions.Action1 {
  private final ActivityRegister0 register;

  private RegisterErrorConsumer(final ActivityRegister0 register) {
    this.register = register;
  }

  public static rx.functions.Action1 create(final ActivityRegister0 register) {
    return new RegisterErrorConsumer(register);
  }

  @Override public void call(Object in) {
    register.onRandomNameError((Throwable) in);
  }
}
