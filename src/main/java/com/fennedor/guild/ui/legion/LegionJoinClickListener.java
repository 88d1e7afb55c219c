/*
 * Click listener for a legion row's join button. It keeps the legion it was created with and
 * passes it, with the clicked view, to LegionListAdapter.onJoinClick.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionJoinClickListener implements View.OnClickListener {
  private final LegionListAdapter adapter;
  private final Legion legion;

  private LegionJoinClickListener(LegionListAdapter adapter, Legion legion) {
    this.adapter = adapter;
    this.legion = legion;
  }

  public static View.OnClickListener create(LegionListAdapter adapter, Legion legion) {
    return new LegionJoinClickListener(adapter, legion);
  }

  @Override public void onClick(View v) {
    adapter.onJoinClick(legion, v);
  }
}
