/*
 * Adapts a register step's String result by passing it to withAvatar on the held register screen
 * and returning whatever that call produces.
 */
package com.fennedor.guild.ui.func;

final class Register1StringFunction2 implements rx.functions.Func1 {
  private final ActivityRegister1 register;

  private Register1StringFunction2(final ActivityRegister1 register) {
    this.register = register;
  }

  public static rx.functions.Func1 create(final ActivityRegister1 register) {
    return new Register1StringFunction2(register);
  }

  @Override public Object call(Object in) {
    return register.withAvatar((String) in);
  }
}
