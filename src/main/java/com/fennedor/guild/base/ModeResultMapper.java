/*
 * Rx mapping function that replaces each emitted value with the result of the fragment's
 * createRequest, called with the RetrieveType fixed at creation and that value.
 */
package com.fennedor.guild.base;

final class ModeResultMapper implements rx.functions.Func1 {
  private final RefreshListFragment owner;
  private final RefreshListFragment.RetrieveType mode;

  private ModeResultMapper(RefreshListFragment owner, RefreshListFragment.RetrieveType mode) {
    this.owner = owner;
    this.mode = mode;
  }

  public static rx.functions.Func1 create(RefreshListFragment owner,
      RefreshListFragment.RetrieveType mode) {
    return new ModeResultMapper(owner, mode);
  }

  @Override public Object call(Object object) {
    return owner.createRequest(mode, object);
  }
}
