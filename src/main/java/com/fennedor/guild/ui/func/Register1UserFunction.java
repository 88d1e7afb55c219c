package com.fennedor.guild.ui.func;

import com.fennedor.guild.entity.User;

/**
 * Mapper that pairs the fixed key captured at creation with each emitted User for loginSuccess.
 */
final class Register1UserFunction implements b.c.e {
  private final ActivityRegister1 register;
  private final String key;

  private Register1UserFunction(final ActivityRegister1 register, final String key) {
    this.register = register;
    this.key = key;
  }

  public static b.c.e create(final ActivityRegister1 register, final String key) {
    return new Register1UserFunction(register, key);
  }

  @Override public Object a(Object in) {
    return register.loginSuccess(key, (User) in);
  }
}
