/*
 * Lets an RxJava chain turn each emitted value into the result of CalendarSignIn.requestSignIn,
 * with one shared instance.
 */
package com.fennedor.guild.view;

/**
 * Stateless singleton mapping function that delegates to CalendarSignIn.requestSignIn.
 */
final class CalendarSignInMapper implements rx.functions.Func1 {
  private static final CalendarSignInMapper INSTANCE = new CalendarSignInMapper();

  private CalendarSignInMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return CalendarSignIn.requestSignIn(o);
  }
}
