/*
 * Load-more listener for NListView. It forwards each load-more request to the owning
 * RefreshListFragment's loadMore and holds no state of its own.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.view.NListView;

final class ListRefreshListener implements NListView.OnLoadMoreListener {
  private final RefreshListFragment owner;

  private ListRefreshListener(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static NListView.OnLoadMoreListener create(RefreshListFragment owner) {
    return new ListRefreshListener(owner);
  }

  @Override public void onLoadMore() {
    owner.loadMore();
  }
}
