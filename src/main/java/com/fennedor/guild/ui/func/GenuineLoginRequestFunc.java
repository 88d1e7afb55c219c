package com.fennedor.guild.ui.func;

/**
 * Chain step that captures the account and password when built and calls requestLogin.
 */
final class GenuineLoginRequestFunc implements b.c.e {
  private final String account;
  private final String password;

  private GenuineLoginRequestFunc(String account, String password) {
    this.account = account;
    this.password = password;
  }

  public static b.c.e create(String account, String password) {
    return new GenuineLoginRequestFunc(account, password);
  }

  @Override public Object a(Object whatever) {
    return ActivityLoginGenuine.requestLogin(account, password, whatever);
  }
}
