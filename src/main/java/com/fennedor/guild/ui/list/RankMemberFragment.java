/*
 * Candidate vote ranking page. It loads the rank through GuildApi.loadCandidateRank, shows the top
 * three in a RankMemberAdapter header and the rest in a RankMMListAdapter. Row clicks open the
 * user detail screen.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.RankMM;
import com.fennedor.guild.ui.user.ActivityUserDetail;

public class RankMemberFragment extends HeaderListFragment<RankMM> {

    @Override
    protected BaseListAdapter<RankMM> createAdapter() {
        return new RankMMListAdapter(activity);
    }

    @Override
    protected ApiResult requestRefresh() {
        return GuildApi.getInstance().loadCandidateRank();
    }

    @Override
    protected RankHeader<RankMM> requestMore() {
        return new RankMemberAdapter(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id argument, not by position.
        ActivityUserDetail.start(activity, getItemAt(id));
    }

    /**
     * This empty override means that the guild, legion and user events that refresh other
     * HeaderListFragment pages do not refresh this one.
     */
    @Override
    public void onEvent(Object object) {
    }
}
