package com.fennedor.guild.view;

import b.c.b_2;

/**
 * Casts the emitted value to Throwable and passes it to the sign-in error handler.
 */
final class CalendarSignInErrorAction implements b_2 {
  private final CalendarSignIn calendarSignIn;

  private CalendarSignInErrorAction(CalendarSignIn calendarSignIn) {
    this.calendarSignIn = calendarSignIn;
  }

  public static b_2 create(CalendarSignIn calendarSignIn) {
    return new CalendarSignInErrorAction(calendarSignIn);
  }

  @Override public void a(Object o) {
    this.calendarSignIn.onSignInError((Throwable) o);
  }
}
