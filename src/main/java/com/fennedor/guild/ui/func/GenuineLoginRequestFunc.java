package com.fennedor.guild.ui.func;

/**
 * Chain step that captures the account and password when built and calls loginRequest.
 */
final class GenuineLoginRequestFunc implements rx.functions.Func1 {
  private final String account;
  private final String password;

  private GenuineLoginRequestFunc(String account, String password) {
    this.account = account;
    this.password = password;
  }

  public static rx.functions.Func1 create(String account, String password) {
    return new GenuineLoginRequestFunc(account, password);
  }

  @Override public Object call(Object whatever) {
    return ActivityLoginGenuine.loginRequest(account, password, whatever);
  }
}
