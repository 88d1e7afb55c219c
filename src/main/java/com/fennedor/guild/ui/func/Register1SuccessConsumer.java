package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback that casts its input to ApiResult and passes it to onRegisterResponse.
 */
final class Register1SuccessConsumer implements rx.functions.Action1 {
  private final ActivityRegister1 register;

  private Register1SuccessConsumer(final ActivityRegister1 register) {
    this.register = register;
  }

  public static rx.functions.Action1 create(final ActivityRegister1 register) {
    return new Register1SuccessConsumer(register);
  }

  @Override public void call(Object in) {
    register.onRegisterResponse((ApiResult) in);
  }
}
