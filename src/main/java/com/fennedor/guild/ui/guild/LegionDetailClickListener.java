/*
 * Click handler built like LegionClickListener, holding a GuildDetailMineFragment and one Legion,
 * but each click goes to onLegionDetailClick with the legion and the clicked view.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionDetailClickListener implements View.OnClickListener {
    private final GuildDetailMineFragment owner;
    private final Legion legion;

    private LegionDetailClickListener(GuildDetailMineFragment owner, Legion legion) {
        this.owner = owner;
        this.legion = legion;
    }

    public static View.OnClickListener create(GuildDetailMineFragment owner, Legion legion) {
        return new LegionDetailClickListener(owner, legion);
    }

    @Override
    public void onClick(View view) {
        owner.onLegionDetailClick(legion, view);
    }
}
