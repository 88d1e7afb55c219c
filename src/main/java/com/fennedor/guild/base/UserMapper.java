/*
 * Rx mapping function that pairs the stored user with each incoming value and returns the result
 * of ThirdPartyLoginActivity.requestLogin.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.entity.SnsUser;

final class UserMapper implements rx.functions.Func1 {
  private final SnsUser user;

  private UserMapper(SnsUser user) {
    this.user = user;
  }

  public static rx.functions.Func1 create(SnsUser user) {
    return new UserMapper(user);
  }

  @Override
  public Object call(Object matchingUser) {
    return ThirdPartyLoginActivity.requestLogin(user, matchingUser);
  }
}
