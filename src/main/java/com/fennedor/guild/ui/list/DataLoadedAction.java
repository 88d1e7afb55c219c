/*
 * Wraps a fragment and a loaded list in an Action, so that running it later hands that list to the
 * fragment's onDataLoaded.
 */
package com.fennedor.guild.ui.list;

import com.fennedor.guild.util.rx.Action;

import java.util.List;

final class DataLoadedAction implements Action {

  private final HeaderListFragment fragment;
  private final List list;

  private DataLoadedAction(HeaderListFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  public static Action create(HeaderListFragment fragment, List list) {
    return new DataLoadedAction(fragment, list);
  }

  @Override
  public void run() {
    fragment.onDataLoaded(list);
  }
}
