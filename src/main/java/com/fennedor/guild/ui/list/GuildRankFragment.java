/*
 * Guild ranking tab with a footer card for the user's own guild. A refresh loads the guild rank;
 * when the larger result arrives, onLargeDataLoaded reads own_guild_info, decides whether the card
 * gets a guild, and posts the binding to the main thread through GuildRankRefreshCallback, which
 * calls bindOwnGuild. The footer is created in initListeners, which has to run before any binding
 * reaches ownGuildCard.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.ui.guild.ActivityGuildDetail;
import com.fennedor.guild.util.rx.RxHelper;

import org.json.JSONObject;

/**
 * 公会排行
 *
 */
public class GuildRankFragment extends HeaderListFragment<GuildDetail> {

    private OwnGuildCard ownGuildCard;

    void bindOwnGuild(GuildDetail detail, int pos) {
        ownGuildCard.bindGuild(detail, pos);
    }

    @Override
    protected void initListeners() {
        // Created here and added as a list footer, so the card sits below all ranked rows.
        ownGuildCard = new OwnGuildCard(activity);
        listView.addFooterView(ownGuildCard.getRootView());
    }

    @Override
    protected BaseListAdapter<GuildDetail> createAdapter() {
        return new GuildListAdapter2(activity);
    }

    @Override
    protected ApiResult requestRefresh() {
        return GuildApi.getInstance().loadGuildRank();
    }

    @Override
    protected RankHeader<GuildDetail> requestMore() {
        return new GuildListAdapter(activity);
    }

    @Override
    protected void onLargeDataLoaded(ApiResult apiResult, int max) {
        JSONObject own_guild_info = apiResult.json.optJSONObject("own_guild_info");
        GuildDetail detail = null;
        int position = 0;
        // With no own_guild_info object, detail stays null and position stays 0.
        if (own_guild_info != null) {
            position = own_guild_info.optInt("guild_pos");
            // Example: with max 50, a guild_pos of 73 builds a detail for the card, while a
            // guild_pos of 12 leaves it null because that guild is already among the shown rows.
            if (position > max) {
                // 只有在首页显示区域中看不到，才显示
                detail = new GuildDetail(own_guild_info);
            }
        }

        // Binding happens through RxHelper.runOnMainThread rather than directly in this method.
        RxHelper.runOnMainThread(GuildRankRefreshCallback.create(this, detail, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityGuildDetail.start(activity, getItemAt(id));
    }
}
