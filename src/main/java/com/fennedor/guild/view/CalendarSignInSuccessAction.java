/*
 * RxJava success action that casts each emitted object to ApiResult and passes it to the bound
 * CalendarSignIn's onSignInResult; a value of another type fails the cast.
 */
package com.fennedor.guild.view;

import com.fennedor.guild.api.ApiResult;

import rx.functions.Action1;

final class CalendarSignInSuccessAction implements Action1 {
  private final CalendarSignIn calendarSignIn;

  private CalendarSignInSuccessAction(CalendarSignIn calendarSignIn) {
    this.calendarSignIn = calendarSignIn;
  }

  public static Action1 create(CalendarSignIn calendarSignIn) {
    return new CalendarSignInSuccessAction(calendarSignIn);
  }

  @Override
  public void call(Object o) {
    this.calendarSignIn.onSignInResult((ApiResult) o);
  }
}
