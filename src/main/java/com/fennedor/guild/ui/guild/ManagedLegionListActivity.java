/*
 * Legion list of one guild ordered by latest instead of hot. It also puts newly created legions of
 * that guild at the top without reloading the list.
 */
package com.fennedor.guild.ui.guild;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.event.LegionCreatedEvent;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.util.CommonUtils;

public class ManagedLegionListActivity extends LegionListActivity {

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionItemsLatest(guildId, "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadLegionItemsLatest(guildId, adapter.getLastItem().getId());
    }

    @Override
    public void onEvent(Object obj) {
        // The base events are still handled first; this subclass only adds LegionCreatedEvent.
        super.onEvent(obj);

        if (obj instanceof LegionCreatedEvent) {
            Legion legion = ((LegionCreatedEvent) obj).legion;

            // Only legions of this page's guild are inserted, at position 0. The empty view is
            // then hidden because the list now has an item.
            if (CommonUtils.isAllEqual(guildId, legion.getGuildId())) {
                adapter.insertItem(legion, 0);
                setEmptyVisible(false);
            }

        }
    }

}
