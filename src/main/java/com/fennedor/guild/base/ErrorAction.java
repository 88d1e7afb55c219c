package com.fennedor.guild.base;

/**
 * Passes the error, cast to Throwable, to ThirdPartyLoginActivity.
 */
final class ErrorAction implements b.c.b {
  private final ThirdPartyLoginActivity presenter;

  private ErrorAction(ThirdPartyLoginActivity presenter) {
    this.presenter = presenter;
  }

  public static b.c.b create(ThirdPartyLoginActivity presenter) {
    return new ErrorAction(presenter);
  }

  @Override
  public void a(Object throwable) {
    ThirdPartyLoginActivity.access$5400(presenter, (Throwable) throwable);
  }
}
