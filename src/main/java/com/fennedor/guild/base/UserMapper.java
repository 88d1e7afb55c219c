package com.fennedor.guild.base;

import com.fennedor.guild.entity.SnsUser;

/**
 * Maps a matching user through ThirdPartyLoginActivity together with the SnsUser captured here.
 */
final class UserMapper implements b.c.e {
  private final SnsUser user;

  private UserMapper(SnsUser user) {
    this.user = user;
  }

  public static b.c.e create(SnsUser user) {
    return new UserMapper(user);
  }

  @Override
  public Object a(Object matchingUser) {
    return ThirdPartyLoginActivity.access$3500(user, matchingUser);
  }
}
