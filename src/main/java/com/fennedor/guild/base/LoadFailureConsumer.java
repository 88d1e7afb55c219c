/*
 * Rx error action that remembers which RetrieveType started a load. It passes that type, together
 * with the failure cast to Throwable, to the fragment's dispatchError.
 */
package com.fennedor.guild.base;

final class LoadFailureConsumer implements rx.functions.Action1 {
  private final RefreshListFragment owner;
  private final RefreshListFragment.RetrieveType type;

  private LoadFailureConsumer(RefreshListFragment owner, RefreshListFragment.RetrieveType type) {
    this.owner = owner;
    this.type = type;
  }

  public static rx.functions.Action1 create(RefreshListFragment owner, RefreshListFragment.RetrieveType type) {
    return new LoadFailureConsumer(owner, type);
  }

  @Override public void call(Object object) {
    owner.dispatchError(type, (Throwable) object);
  }
}
