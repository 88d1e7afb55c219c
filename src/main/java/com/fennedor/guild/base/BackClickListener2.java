/*
 * Click listener that forwards each click to its owning BackTitleActivity's onBackClick, which
 * finishes that activity.
 */
package com.fennedor.guild.base;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
  private final BackTitleActivity owner;

  private BackClickListener2(BackTitleActivity owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(BackTitleActivity owner) {
    return new BackClickListener2(owner);
  }

  @Override public void onClick(View view) {
    owner.onBackClick(view);
  }
}
