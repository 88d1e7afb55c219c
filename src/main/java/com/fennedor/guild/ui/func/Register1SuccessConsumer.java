package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback that casts its input to ApiResult and passes it to loginSuccess.
 */
final class Register1SuccessConsumer implements b.c.b_2 {
  private final ActivityRegister1 register;

  private Register1SuccessConsumer(final ActivityRegister1 register) {
    this.register = register;
  }

  public static b.c.b_2 create(final ActivityRegister1 register) {
    return new Register1SuccessConsumer(register);
  }

  @Override public void a(Object in) {
    register.loginSuccess((ApiResult) in);
  }
}
