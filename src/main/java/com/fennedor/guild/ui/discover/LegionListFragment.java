/*
 * Shows legion search results for the current keyword, starting from cursor "0" on refresh and
 * from the last legion's id on load-more. Tapping a row opens that legion's detail screen.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.ui.legion.LegionListAdapter;

public class LegionListFragment extends DiscoverListFragment<Legion> {

    @Override
    protected BaseListAdapter<Legion> createAdapter() {
        return new LegionListAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().searchLegions(keyword, "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Needs at least one loaded row, since the cursor is taken from the last item.
        return GuildApi.getInstance().searchLegions(keyword, adapter.getLastItem().getId());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        ActivityLegionDetail.start(activity, getItemAt(id));
    }
}
