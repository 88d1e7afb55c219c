/*
 * Titled, paged list of guilds filtered by city. The title bar's left button opens
 * ActivityChooseGuildCity for a result, and the right button opens search. A chosen city replaces
 * cityFilter and triggers a refresh, and every refresh or next-page request sends the current
 * filter to GuildApi. The inner GuildFullAdapter draws the rows, and its per-row listeners call
 * back into it to join a guild, open the manager's profile or play the guild video.
 */
package com.fennedor.guild.ui.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.base.TitleListPage;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.discover.ActivitySearch;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.player.video.ActivityVideoPlayer;

import java.util.List;

public class GuildListActivity extends TitleListPage<Guild> {

    /**
     * City sent with every list request. This default string is restored whenever the chooser
     * returns an empty city.
     */
    private String cityFilter = "全部";

    private void requestRefresh() {
        // Passes the current filter to the chooser with request code 2054, which onActivityResult
        // checks before reading the result.
        CommonUtils.startActivity(this, ActivityChooseGuildCity.class, cityFilter, 2054);
    }

    void onChooseCityClick(View v) {
        requestRefresh();
    }

    void onSearchClick(View v) {
        openActivity(ActivitySearch.class);
    }

    @Override
    protected BaseListAdapter<Guild> createAdapter() {
        return new GuildFullAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // A refresh starts from cursor "0", while createMoreRequest passes the id of the last
        // loaded guild as the cursor.
        return GuildApi.getInstance().loadGuildList("0", cityFilter);
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadGuildList(adapter.getLastItem().getId(), cityFilter);
    }

    @Override
    protected List<Guild> getCurrentData() {
        // Up to 9 locally stored guilds, ordered by id descending, serve as the current data.
        return DBQuery.obtain(Guild.class).limit(9).desc("id").endSelect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return with request code 2054 changes the filter. A cancelled chooser
        // leaves both the filter and the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2054) {
                String city = CommonUtils.getExtra(data, "data");
                cityFilter = CommonUtils.isEmpty(city) ? "全部" : city;
                // Reloads from the first page so the list shows the newly chosen city.
                registerListener(RefreshListPage.RetrieveType.REFRESH);
            }
        }
    }

    @Override
    protected void initViews(Bundle state) {
        super.initViews(state);
        titleBar.setRightImage(R.mipmap.img_search, SearchClickListener.create(this));
        titleBar.setLeftButton(R.mipmap.img_location, CityChooseClickListener.create(this));
        titleBar.setTitle(R.string.guild_list);
        setDividerHidden();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id, not the position, selects the guild.
        Guild guild = adapter.getItem((int) id);
        ActivityGuildDetail.start(activity, guild);
    }

    /**
     * Row adapter for the full guild layout. As an inner class it is tied to its
     * GuildListActivity, and its three action methods are the targets of the per-row listeners.
     */
    class GuildFullAdapter extends BaseListAdapter<Guild> {

        public GuildFullAdapter(BaseActivity activity) {
            super(activity);
        }

        void joinGuild(Guild guild, View view) {
            GuildLegionManager.getInstance().joinGuild(activity, guild);
        }

        final void openManagerDetail(Guild guild, View view) {
            ActivityUserDetail.start(activity, guild.getManager());
        }

        void playVideo(Guild guild, View view) {
            ActivityVideoPlayer.launchForGuild(activity, guild, true);
        }

        @Override
        protected void bindView(View convertView, int position) {
            Guild guild = getItem(position);

            String path = guild.getVideoPath();
            ImageView videoCover = (ImageView) findView(convertView, R.id.iv_video_cover);
            activity.loadImage(videoCover, guild.getVideoCover());

            ImageView videoPlay =(ImageView) findView(convertView, R.id.iv_video_play);
            // The play button is GONE when the guild has no video path. GONE views receive no
            // clicks, so its listener only fires for guilds that have a video.
            videoPlay.setVisibility(CommonUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
            videoPlay.setOnClickListener(VideoPlayClickListener.create(this, guild));

            ImageView avatar = (ImageView) findView(convertView, R.id.iv_avatar);
            activity.loadAvatar(avatar, guild.getManagerAvatar());
            avatar.setOnClickListener(ManagerAvatarClickListener.create(this, guild));

            bindText(convertView, R.id.tv_guild_name, guild.getName());
            bindText(convertView, R.id.tv_guild_manager_name,"会长："+guild.getManagerName());
            bindText(convertView, R.id.tv_guild_member, "会员："+guild.getMemberCount());
            View join = findView(convertView, R.id.tv_join_guild);
            // The join button stays INVISIBLE, keeping its space, for guilds the session reports
            // as already joined.
            join.setVisibility(UserSession.isJoinedGuild(guild.getId()) ? View.INVISIBLE : View.VISIBLE);
            join.setOnClickListener(JoinGuildClickListener.create(this, guild));
        }

        @Override
        protected int getItemLayoutId(int pos) {
            return R.layout.item_guild_full;
        }
    }
}
