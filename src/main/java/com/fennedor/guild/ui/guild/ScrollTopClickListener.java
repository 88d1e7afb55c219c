/*
 * Bound to the choose-legion prompt; each click forwards to onEmptyClick, which scrolls the page
 * so the tabs come into view.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class ScrollTopClickListener implements View.OnClickListener
{
  private final GuildDetailMineFragment fragment;

  private ScrollTopClickListener(GuildDetailMineFragment fragment)
  {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GuildDetailMineFragment fragment) {
    return new ScrollTopClickListener(fragment);
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.onEmptyClick(v);
  }
}
