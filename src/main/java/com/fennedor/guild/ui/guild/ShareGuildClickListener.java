package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * Bound to the more icon. A click calls onMoreClick, which shows the quit-guild
 * confirmation.
 */
final class ShareGuildClickListener implements View.OnClickListener
{
  private final GuildDetailMineFragment fragment;

  private ShareGuildClickListener(GuildDetailMineFragment fragment)
  {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GuildDetailMineFragment fragment) {
    return new ShareGuildClickListener(fragment);
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.onMoreClick(v);
  }
}
