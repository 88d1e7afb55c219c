/*
 * Set as the title bar's sign-in text action for ordinary members; each click forwards to
 * onBackClick, which opens ActivitySignIn.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class SignInClickListener implements View.OnClickListener
{
  private final GuildDetailMineFragment fragment;

  private SignInClickListener(GuildDetailMineFragment fragment)
  {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GuildDetailMineFragment fragment) {
    return new SignInClickListener(fragment);
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.onBackClick(v);
  }
}
