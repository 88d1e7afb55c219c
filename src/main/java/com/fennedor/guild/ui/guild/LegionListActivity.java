/*
 * Paged list of one guild's legions. initViews reads the guild from the "guild_id" argument, and
 * every hot-list request sends it. The list also reacts to legion events: an exit removes the
 * legion, a quit lowers its member count, and a change within this guild reloads the first page.
 * Subclasses override the request methods to load other orderings.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.event.LegionExitEvent;
import com.fennedor.guild.event.LegionQuitEvent;
import com.fennedor.guild.event.LegionChangeEvent;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.util.CommonUtils;

public class LegionListActivity extends RefreshListPage<Legion> {
    protected String guildId;

    @Override
    protected BaseListAdapter<Legion> createAdapter() {
        return new LegionAdapter(activity, guildId);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionItemsHot(guildId, "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadLegionItemsHot(guildId, adapter.getLastItem().getId());
    }

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof LegionExitEvent) {
            Legion legion = ((LegionExitEvent) obj).legion;

            adapter.removeItem(legion);
            // Shows the empty view once the last legion has been removed.
            setEmptyVisible(adapter.isEmpty());
        } else if (obj instanceof LegionQuitEvent) {
            Legion legion = ((LegionQuitEvent) obj).legion;

            for(Legion current : adapter.getItems()) {
                if (legion.equals(current)) {
                    // Each item equal to the event's legion loses one member, clamped at zero. For
                    // example, a count of 0 would give -1, so 0 is stored instead.
                    int cnt = current.getMemCount() - 1;
                    current.setMemCount(cnt < 0 ? 0 : cnt);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (obj instanceof LegionChangeEvent) {
            Legion legion = ((LegionChangeEvent)obj).legion;
            if (CommonUtils.isAllEqual(guildId, legion.getGuildId())) {
                // Change events for other guilds are ignored.
                registerListener(RetrieveType.REFRESH);
            }
        }
    }

    @Override
    protected void initViews(Bundle state) {
        super.initViews(state);
        // guildId stays null until this line runs, so the request methods depend on initViews
        // having run first.
        guildId = CommonUtils.getExtra(getArguments(), "guild_id");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ActivityLegionDetail.start(activity, getItemAt(id));
    }
}
