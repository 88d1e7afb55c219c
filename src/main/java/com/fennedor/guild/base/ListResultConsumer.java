/*
 * Rx action that casts each emitted value to a List and passes it to the fragment's onDataLoaded.
 * A value that is not a list throws ClassCastException.
 */
package com.fennedor.guild.base;

import java.util.List;

final class ListResultConsumer implements rx.functions.Action1 {
  private final RefreshListFragment owner;

  private ListResultConsumer(RefreshListFragment owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 create(RefreshListFragment owner) {
    return new ListResultConsumer(owner);
  }

  @Override public void call(Object object) {
    owner.onDataLoaded((List<?>) object);
  }
}
