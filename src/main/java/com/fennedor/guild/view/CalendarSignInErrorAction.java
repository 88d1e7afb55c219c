/*
 * RxJava error action that casts the received object to Throwable and hands it to
 * CalendarSignIn.onSignInError; any other type fails the cast.
 */
package com.fennedor.guild.view;

import rx.functions.Action1;

final class CalendarSignInErrorAction implements Action1 {
  private final CalendarSignIn calendarSignIn;

  private CalendarSignInErrorAction(CalendarSignIn calendarSignIn) {
    this.calendarSignIn = calendarSignIn;
  }

  public static Action1 create(CalendarSignIn calendarSignIn) {
    return new CalendarSignInErrorAction(calendarSignIn);
  }

  @Override public void call(Object o) {
    this.calendarSignIn.onSignInError((Throwable) o);
  }
}
