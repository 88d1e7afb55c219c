/*
 * Click listener that forwards each click, with its view, to onSignInClick of the CalendarSignIn
 * it was created for.
 */
package com.fennedor.guild.view;

import android.view.View;

final class CalendarSignInClickListener implements View.OnClickListener {
  private final CalendarSignIn calendarSignIn;

  private CalendarSignInClickListener(CalendarSignIn calendarSignIn) {
    this.calendarSignIn = calendarSignIn;
  }

  public static View.OnClickListener create(CalendarSignIn calendarSignIn) {
    return new CalendarSignInClickListener(calendarSignIn);
  }

  @Override
  public void onClick(View view) {
    this.calendarSignIn.onSignInClick(view);
  }
}
