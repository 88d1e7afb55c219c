/*
 * Shows guild search results for the current keyword, starting from cursor "0" on refresh and from
 * the last guild's id on load-more. Tapping a row opens that guild's detail screen.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.ui.guild.ActivityGuildDetail;
import com.fennedor.guild.ui.guild.GuildAdapter;

public class GuildListFragment extends DiscoverListFragment<Guild> {

    @Override
    protected BaseListAdapter<Guild> createAdapter() {
        return new GuildAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().searchGuilds(keyword, "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Needs at least one loaded row, since the cursor is taken from the last item.
        return GuildApi.getInstance().searchGuilds(keyword, adapter.getLastItem().getId());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ActivityGuildDetail.start(activity, getItemAt(id));
    }

}
