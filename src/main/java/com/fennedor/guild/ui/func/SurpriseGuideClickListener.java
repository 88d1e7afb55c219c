/*
 * Forwards clicks on the button that SurpriseGuidePage.createView installs to that page's
 * onOpenClick, which calls openActivityAndFinish with ActivityMain.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

final class SurpriseGuideClickListener implements View.OnClickListener {
  private final GuidePagerAdapter.SurpriseGuidePage page;

  private SurpriseGuideClickListener(GuidePagerAdapter.SurpriseGuidePage page) {
    this.page = page;
  }

  public static View.OnClickListener create(GuidePagerAdapter.SurpriseGuidePage page) {
    return new SurpriseGuideClickListener(page);
  }

  @Override public void onClick(View v) {
    page.onOpenClick(v);
  }
}
