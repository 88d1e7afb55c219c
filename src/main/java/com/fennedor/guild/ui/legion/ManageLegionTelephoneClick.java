/*
 * Click listener on the phone line that calls ManageLegionHeader.onTelephoneClick, which switches
 * to the phone-and-code editor.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class ManageLegionTelephoneClick implements View.OnClickListener {
  private final ManageLegionHeader header;

  private ManageLegionTelephoneClick(ManageLegionHeader header) {
    this.header = header;
  }

  public static View.OnClickListener create(ManageLegionHeader header) {
    return new ManageLegionTelephoneClick(header);
  }

  @Override public void onClick(View v) {
    header.onTelephoneClick(v);
  }
}
