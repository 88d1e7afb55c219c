/*
 * Runnable whose run calls the owning RefreshListFragment's requestRefresh, so a refresh can be
 * handed to anything that accepts a Runnable.
 */
package com.fennedor.guild.base;

final class ReloadRunnable implements Runnable {
  private final RefreshListFragment owner;

  private ReloadRunnable(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static Runnable create(RefreshListFragment owner) {
    return new ReloadRunnable(owner);
  }

  @Override public void run() {
    owner.requestRefresh();
  }
}
