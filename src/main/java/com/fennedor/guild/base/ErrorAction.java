/*
 * Rx error callback that casts each received value to Throwable and hands it to the presenter's
 * onLoginError.
 */
package com.fennedor.guild.base;

final class ErrorAction implements rx.functions.Action1 {
  private final ThirdPartyLoginActivity presenter;

  private ErrorAction(ThirdPartyLoginActivity presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(ThirdPartyLoginActivity presenter) {
    return new ErrorAction(presenter);
  }

  @Override
  public void call(Object throwable) {
    presenter.onLoginError((Throwable) throwable);
  }
}
