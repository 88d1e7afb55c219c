/*
 * Binds one folder row: it captures the adapter, the folder and its adapter position at bind time,
 * and on click hands the folder and position back to the adapter, which passes them to its folder
 * listener.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class FolderItemClickListener implements View.OnClickListener {
  private final FolderListAdapter adapter;
  private final PickerItem folder;
  private final int position;

  private FolderItemClickListener(FolderListAdapter adapter, PickerItem folder, int position) {
    this.adapter = adapter;
    this.folder = folder;
    this.position = position;
  }

  public static View.OnClickListener create(FolderListAdapter adapter, PickerItem folder, int position) {
    return new FolderItemClickListener(adapter, folder, position);
  }

  @Override public void onClick(View v) {
    adapter.notifyFolderClick(folder, position, v);
  }
}
