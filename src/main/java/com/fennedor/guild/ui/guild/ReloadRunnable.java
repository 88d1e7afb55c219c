/*
 * Posted on the swipe-refresh layout for a RefreshEvent2; running it calls the fragment's
 * shareGuild, which refreshes the guild.
 */
package com.fennedor.guild.ui.guild;

final class ReloadRunnable implements Runnable
{
  private final GuildDetailMineFragment fragment;

  private ReloadRunnable(GuildDetailMineFragment fragment)
  {
    this.fragment = fragment;
  }

  public static Runnable create(GuildDetailMineFragment fragment) {
    return new ReloadRunnable(fragment);
  }

  @Override
  public void run()
  {
    this.fragment.shareGuild();
  }
}
