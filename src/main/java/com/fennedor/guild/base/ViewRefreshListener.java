/*
 * Retry listener for load-more views. Each retry calls requestMore on the owning
 * RefreshListFragment, and the listener holds no state of its own.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.view.loadmore.LoadMoreRetryListener;

final class ViewRefreshListener implements LoadMoreRetryListener {
  private final RefreshListFragment owner;

  private ViewRefreshListener(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static LoadMoreRetryListener create(RefreshListFragment owner) {
    return new ViewRefreshListener(owner);
  }

  @Override public void onRetry() {
    owner.requestMore();
  }
}
