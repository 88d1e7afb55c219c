package com.fennedor.guild.base;

/**
 * Maps a raw response into data by delegating to the fragment's fetchLocalData.
 */
final class ResultMapper implements rx.functions.Func1 {
  private final RefreshListFragment owner;

  private ResultMapper(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static rx.functions.Func1 create(RefreshListFragment owner) {
    return new ResultMapper(owner);
  }

  @Override public Object call(Object object) {
    return owner.fetchLocalData(object);
  }
}
