/*
 * Click handler that ties one Legion to a view. The owning GuildDetailMineFragment and the legion
 * are fixed at creation, and each click passes the legion and the clicked view to
 * onLegionChatClick.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.Legion;

final class LegionClickListener implements View.OnClickListener {
    private final GuildDetailMineFragment owner;
    private final Legion legion;

    private LegionClickListener(GuildDetailMineFragment owner, Legion legion) {
        this.owner = owner;
        this.legion = legion;
    }

    public static View.OnClickListener create(GuildDetailMineFragment owner, Legion legion) {
        return new LegionClickListener(owner, legion);
    }

    @Override
    public void onClick(View view) {
        owner.onLegionChatClick(legion, view);
    }
}
