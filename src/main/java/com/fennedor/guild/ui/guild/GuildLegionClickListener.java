/*
 * Pairs one LegionAdapter with one Legion fixed at construction, so each row's listener reports
 * its own legion no matter which rows are later rebound; create is the only way to obtain one.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Legion;

/**
 * Click handler that passes a clicked legion and its view to LegionAdapter.joinLegion.
 */
final class GuildLegionClickListener implements View.OnClickListener
{
  private final LegionAdapter owner;
  private final Legion legion;

  private GuildLegionClickListener(LegionAdapter owner, Legion legion)
  {
    this.owner = owner;
    this.legion = legion;
  }

  public static View.OnClickListener create(LegionAdapter owner, Legion legion)
  {
    return new GuildLegionClickListener(owner, legion);
  }

  @Override
  public void onClick(View v)
  {
    this.owner.joinLegion(this.legion, v);
  }
}
