/*
 * Captures telephone, code and password when built, ignores the upstream value and calls
 * ActivityFindPassword.requestResetPassword. The call passes password before code, unlike the
 * constructor's order, so both must stay in line with that method's parameters.
 */
package com.fennedor.guild.ui.func;

final class FindPasswordRequestFunc implements rx.functions.Func1 {
  private final String telephone;
  private final String code;
  private final String password;

  private FindPasswordRequestFunc(String telephone, String code, String password) {
    this.telephone = telephone;
    this.code = code;
    this.password = password;
  }

  public static rx.functions.Func1 create(String telephone, String code, String password) {
    return new FindPasswordRequestFunc(telephone, code, password);
  }

  @Override public Object call(Object whatever) {
    return ActivityFindPassword.requestResetPassword(telephone, password, code, whatever);
  }
}
