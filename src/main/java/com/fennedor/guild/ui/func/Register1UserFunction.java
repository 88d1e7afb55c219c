package com.fennedor.guild.ui.func;

import com.fennedor.guild.entity.User;

/**
 * Mapper that pairs the fixed key captured at creation with each emitted User for sendRegister.
 */
final class Register1UserFunction implements rx.functions.Func1 {
  private final ActivityRegister1 register;
  private final String key;

  private Register1UserFunction(final ActivityRegister1 register, final String key) {
    this.register = register;
    this.key = key;
  }

  public static rx.functions.Func1 create(final ActivityRegister1 register, final String key) {
    return new Register1UserFunction(register, key);
  }

  @Override public Object call(Object in) {
    return register.sendRegister(key, (User) in);
  }
}
