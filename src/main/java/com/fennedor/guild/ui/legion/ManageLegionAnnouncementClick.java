/*
 * Click listener for the announcement entry. It forwards the click to
 * ManageLegionHeader.onAnnouncementClick, which opens the legion's notice list.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class ManageLegionAnnouncementClick implements View.OnClickListener {
  private final ManageLegionHeader header;

  private ManageLegionAnnouncementClick(ManageLegionHeader header) {
    this.header = header;
  }

  public static View.OnClickListener create(ManageLegionHeader header) {
    return new ManageLegionAnnouncementClick(header);
  }

  @Override public void onClick(View v) {
    header.onAnnouncementClick(v);
  }
}
