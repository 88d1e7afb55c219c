package com.fennedor.guild.base;

import com.fennedor.guild.api.ApiResult;

/**
 * Passes each emitted event, cast to ApiResult, to ThirdPartyLoginActivity.
 */
final class EventAction implements b.c.b {
  private final ThirdPartyLoginActivity presenter;

  private EventAction(ThirdPartyLoginActivity presenter) {
    this.presenter = presenter;
  }

  public static b.c.b create(ThirdPartyLoginActivity presenter) {
    return new EventAction(presenter);
  }

  @Override
  public void a(Object event) {
    ThirdPartyLoginActivity.access$5200(presenter, (ApiResult) event);
  }
}
