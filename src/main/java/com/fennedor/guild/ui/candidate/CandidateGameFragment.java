/*
 * Shows a pageable list of games tied to one candidate within a guild, built on the base list
 * fragment's refresh and load-more hooks. The candidate, guild id and any loaded games come back
 * from the saved-state bundle in initState, and createAdapter seeds the adapter with those games.
 * A refresh asks the API from cursor "0", load-more passes the id of the last adapter item as the
 * cursor, and a tapped row opens the game detail screen.
 */
package com.fennedor.guild.ui.candidate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListFragment;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.CandidateGame;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;

public class CandidateGameFragment extends RefreshListFragment<CandidateGame> {

    private String guildId;
    private Candidate candidate;
    /**
     * Games restored from saved state under the key "data"; they are used only to prefill the
     * adapter.
     */
    private ArrayList<CandidateGame> games;

    public CandidateGameFragment(BaseActivity context, Bundle args) {
        super(context, args);
        // register runs inside the constructor, after the base constructor has finished.
        register();
    }

    @Override
    protected void initState(Bundle savedInstanceState) {
        // Without a saved bundle nothing is restored, so all three fields keep their null
        // defaults.
        if (savedInstanceState != null) {
            candidate = savedInstanceState.getParcelable("candidate");
            guildId = savedInstanceState.getString("guild_id");
            games = savedInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    protected BaseListAdapter<CandidateGame> createAdapter() {
        CandidateGameAdapter adapter = new CandidateGameAdapter(activity);
        // Restored games go into the new adapter, so a recreated screen shows the earlier rows
        // before any request returns.
        adapter.addItems(games);
        return adapter;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // A cursor of "0" asks for the first page.
        return GuildApi.getInstance().loadGuildCandidateGames(guildId, candidate.getId(), "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // The next page starts after the last shown game: if the last item has id "42", then "42"
        // is sent as the cursor.
        return GuildApi.getInstance().loadGuildCandidateGames(guildId, candidate.getId(), adapter.getLastItem().getId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAt is given the row id supplied by the list, not the position.
        ActivityGameDetail.start(activity, getItemAt(id));
    }

    /**
     * Binds each game row: icon, name, download count, formatted size and server text.
     */
    private static class CandidateGameAdapter extends BaseListAdapter<CandidateGame> {

        public CandidateGameAdapter(BaseActivity context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_fragment_mm_playing_game;
        }

        @Override
        protected void bindView(View convertView, int position) {
            CandidateGame item = getItem(position);
            ImageView icon = findView(convertView, R.id.iv_game_icon);
            activity.loadImage(icon, item.getIcon(), R.mipmap.img_default_square_corner);
            bindText(convertView, R.id.tv_game_name, item.getName());
            bindText(convertView, R.id.tv_download_count, "下载量：" + item.getDownloadCount());
            bindText(convertView, R.id.tv_size, "大小：" + CommonUtils.formatFileSize(item.getSize()));
            String severInfo = item.getServerInfo();
            // When the game has no server text, a fixed label is shown instead.
            bindText(convertView, R.id.txt_my_server, CommonUtils.isEmpty(severInfo) ? "我在玩" : severInfo);
        }
    }
}
