/*
 * Rx action that pairs each emitted ApiResult with the RetrieveType fixed at creation and hands
 * both to the fragment's dispatchResult. Emitted values must be ApiResult instances, or the cast
 * fails.
 */
package com.fennedor.guild.base;

import com.fennedor.guild.api.ApiResult;

final class ModeResultConsumer implements rx.functions.Action1 {
  private final RefreshListFragment owner;
  private final RefreshListFragment.RetrieveType mode;

  private ModeResultConsumer(RefreshListFragment owner, RefreshListFragment.RetrieveType mode) {
    this.owner = owner;
    this.mode = mode;
  }

  public static rx.functions.Action1 create(RefreshListFragment owner,
      RefreshListFragment.RetrieveType mode) {
    return new ModeResultConsumer(owner, mode);
  }

  @Override public void call(Object object) {
    owner.dispatchResult(mode, (ApiResult) object);
  }
}
