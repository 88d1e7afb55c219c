/*
 * Click listener that forwards each click, with the clicked view, to a fixed click handler of its
 * ThirdPartyLoginActivity owner. It keeps no state.
 */
package com.fennedor.guild.base;

import android.view.View;

final class ViewClickDelegate implements View.OnClickListener {
  private final ThirdPartyLoginActivity owner;

  private ViewClickDelegate(ThirdPartyLoginActivity owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(ThirdPartyLoginActivity owner) {
    return new ViewClickDelegate(owner);
  }

  @Override public void onClick(View view) {
    owner.onWechatClick(view);
  }
}
