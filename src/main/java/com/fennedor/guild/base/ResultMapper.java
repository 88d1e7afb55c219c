package com.fennedor.guild.base;

/**
 * Maps a raw response into data by delegating to the fragment's toData.
 */
final class ResultMapper implements b.c.e {
  private final RefreshListFragment owner;

  private ResultMapper(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static b.c.e create(RefreshListFragment owner) {
    return new ResultMapper(owner);
  }

  @Override public Object a(Object object) {
    return owner.toData(object);
  }
}
