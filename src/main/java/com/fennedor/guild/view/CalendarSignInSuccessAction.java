package com.fennedor.guild.view;

import com.fennedor.guild.api.ApiResult;

import b.c.b_2;

/**
 * Casts the emitted value to ApiResult and passes it to the sign-in success handler.
 */
final class CalendarSignInSuccessAction implements b_2 {
  private final CalendarSignIn calendarSignIn;

  private CalendarSignInSuccessAction(CalendarSignIn calendarSignIn) {
    this.calendarSignIn = calendarSignIn;
  }

  public static b_2 create(CalendarSignIn calendarSignIn) {
    return new CalendarSignInSuccessAction(calendarSignIn);
  }

  @Override
  public void a(Object o) {
    this.calendarSignIn.onSignInSuccess((ApiResult) o);
  }
}
