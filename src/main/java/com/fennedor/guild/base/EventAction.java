/*
 * Rx success callback that casts each emitted value to ApiResult and passes it to the presenter's
 * onLoginSuccess, so the source must emit ApiResult values.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.api.ApiResult;

final class EventAction implements rx.functions.Action1 {
  private final ThirdPartyLoginActivity presenter;

  private EventAction(ThirdPartyLoginActivity presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(ThirdPartyLoginActivity presenter) {
    return new EventAction(presenter);
  }

  @Override
  public void call(Object event) {
    presenter.onLoginSuccess((ApiResult) event);
  }
}
