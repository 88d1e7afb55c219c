/*
 * Success callback for the random-name request: it casts each emitted value to ApiResult and hands
 * it to onRandomNameResult on the held register screen.
 */
package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

final class RegisterSuccessConsumer implements rx.functions.Action1 {
  private final ActivityRegister0 register;

  private RegisterSuccessConsumer(final ActivityRegister0 register) {
    this.register = register;
  }

  public static rx.functions.Action1 create(final ActivityRegister0 register) {
    return new RegisterSuccessConsumer(register);
  }

  @Override public void call(Object in) {
    register.onRandomNameResult((ApiResult) in);
  }
}
