/*
 * Legion ranking tab with a footer card for the user's own legion. A refresh loads the legion
 * rank; when the larger result arrives, onLargeDataLoaded reads own_legion_info, decides whether
 * the card gets a legion, and posts the binding to the main thread through LegionRefreshTask,
 * which ends in bindOwnLegion. The footer is created in initListeners, before any binding reaches
 * ownLegionCard.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.util.rx.RxHelper;

import org.json.JSONObject;

/**
 * 军团排行榜
 */
public class LegionRankFragment extends HeaderListFragment<Legion> {
    private OwnLegionCard ownLegionCard;

    void bindOwnLegion(Legion legion, int pos) {
        ownLegionCard.bindLegion(legion, pos);
    }

    @Override
    protected void initListeners() {
        ownLegionCard = new OwnLegionCard(activity);
        listView.addFooterView(ownLegionCard.getRootView());
    }

    @Override
    protected BaseListAdapter<Legion> createAdapter() {
        return new LegionListAdapter2(activity);
    }

    @Override
    protected ApiResult requestRefresh() {
        return GuildApi.getInstance().loadLegionRank();
    }

    @Override
    protected RankHeader<Legion> requestMore() {
        return new LegionListAdapter(activity);
    }

    @Override
    protected void onLargeDataLoaded(ApiResult apiResult, int max) {
        JSONObject own_guild_info = apiResult.json.optJSONObject("own_legion_info");
        Legion legion = null;
        int position = 0;
        // With no own_legion_info object, legion stays null and position stays 0.
        if (own_guild_info != null) {
            position = own_guild_info.optInt("legion_pos");
            // Example: with max 50, a legion_pos of 80 builds a Legion for the card, while a
            // legion_pos of 5 leaves it null because that legion is already among the shown rows.
            if (position > max) {
                // 只有在首页显示区域中看不到，才显示
                legion = new Legion(own_guild_info);
            }
        }

        // Binding happens through RxHelper.runOnMainThread rather than directly in this method.
        RxHelper.runOnMainThread(LegionRefreshTask.create(this, legion, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityLegionDetail.start(activity, getItemAt(id));
    }
}
