/*
 * Click listener on the flag image that calls ManageLegionHeader.onFlagClick, which opens the flag
 * selection screen.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class ManageLegionFlagClick implements View.OnClickListener {
  private final ManageLegionHeader header;

  private ManageLegionFlagClick(ManageLegionHeader header) {
    this.header = header;
  }

  public static View.OnClickListener create(ManageLegionHeader header) {
    return new ManageLegionFlagClick(header);
  }

  @Override public void onClick(View v) {
    header.onFlagClick(v);
  }
}
