package com.fennedor.guild.view;

/**
 * Stateless singleton mapping function that delegates to CalendarSignIn.currentUser.
 */
final class CalendarSignInMapper implements b.c.e {
  private static final CalendarSignInMapper INSTANCE = new CalendarSignInMapper();

  private CalendarSignInMapper() {
  }

  public static b.c.e getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object o) {
    return CalendarSignIn.currentUser(o);
  }
}
