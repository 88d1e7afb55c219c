package com.fennedor.guild.base;

/**
 * Routes an error value to the fragment's handleErrorResponse; the value must be a Throwable.
 */
final class ErrorConsumer implements b.c.b_2 {
  private final RefreshListFragment owner;

  private ErrorConsumer(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static b.c.b_2 create(RefreshListFragment owner) {
    return new ErrorConsumer(owner);
  }

  @Override public void a(Object object) {
    owner.handleErrorResponse((Throwable) object);
  }
}
