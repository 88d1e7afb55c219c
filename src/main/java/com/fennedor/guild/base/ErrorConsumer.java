package com.fennedor.guild.base;

/**
 * Routes an error value to the fragment's onLoadError; the value must be a Throwable.
 */
final class ErrorConsumer implements rx.functions.Action1 {
  private final RefreshListFragment owner;

  private ErrorConsumer(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 create(RefreshListFragment owner) {
    return new ErrorConsumer(owner);
  }

  @Override public void call(Object object) {
    owner.onLoadError((Throwable) object);
  }
}
