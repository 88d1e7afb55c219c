package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * Shown to guild managers. A click calls onManageClick, which opens ActivityManageGuild.
 */
final class ManageGuildClickListener2 implements View.OnClickListener
{
  private final GuildDetailMineFragment fragment;

  private ManageGuildClickListener2(GuildDetailMineFragment fragment)
  {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GuildDetailMineFragment fragment) {
    return new ManageGuildClickListener2(fragment);
  }

  @Override
  public void onClick(View v)
  {
    // The fragment reference is fixed at creation, so the click reaches the fragment that
    // installed this listener.
    this.fragment.onManageClick(v);
  }
}
