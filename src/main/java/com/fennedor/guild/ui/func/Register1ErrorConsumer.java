package com.fennedor.guild.ui.func;

/**
 * Error callback that casts its input to Throwable and passes it to onRegisterError.
 */
final class Register1ErrorConsumer implements rx.functions.Action1 {
  private final ActivityRegister1 register;

  private Register1ErrorConsumer(final ActivityRegister1 register) {
    this.register = register;
  }

  public static rx.functions.Action1 create(final ActivityRegister1 register) {
    return new Register1ErrorConsumer(register);
  }

  @Override public void call(Object in) {
    register.onRegisterError((Throwable) in);
  }
}
