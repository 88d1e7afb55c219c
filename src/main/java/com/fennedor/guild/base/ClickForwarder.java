/*
 * Click listener that passes every click on its view, unchanged, to the presenter's onQqClick. The
 * static create method is the only way to build one.
 */
package com.fennedor.guild.base;

import android.view.View;

/**
 * Sends clicks to ThirdPartyLoginActivity's QQ login handler.
 */
final class ClickForwarder implements View.OnClickListener {
  private final ThirdPartyLoginActivity presenter;

  private ClickForwarder(ThirdPartyLoginActivity presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(ThirdPartyLoginActivity presenter) {
    return new ClickForwarder(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.onQqClick(view);
  }
}
