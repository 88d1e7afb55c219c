/*
 * Paged list of diaries for one game, built on RefreshListPage. A refresh asks GuildApi for that
 * game's dynamics from "0", and loading more passes the id of the last diary shown. A DiaryEvent
 * adds its diary at the top of the list, and tapping a row opens the diary's detail page.
 */
package com.fennedor.guild.ui.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.event.DiaryEvent;
import com.fennedor.guild.ui.discover.ActivityDiaryDetail;
import com.fennedor.guild.util.CommonUtils;

public class GameDiaryFragment extends RefreshListPage<Diary> {

    /**
     * Read from the "game" Parcelable argument in initViews; both requests and onEvent call getId
     * on it, so it must be set before any of them runs.
     */
    private Game game;

    @Override
    protected BaseListAdapter<Diary> createAdapter() {
        return new GameDiaryAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGameDynamics(game.getId(), "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadGameDynamics(game.getId(), adapter.getLastItem().getId());
    }

    @Override
    public void onEvent(Object object) {
        if(object instanceof DiaryEvent) {
            Diary d = ((DiaryEvent)object).diary;
            // Both ids go to isAllEqual, so a diary posted for another game leaves this list
            // unchanged.
            if(CommonUtils.isAllEqual(new String[]{d.getGameId(), game.getId()})) {
                adapter.insertItem(d, 0);
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        game = (Game) getArguments().getParcelable("game");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityDiaryDetail.start(activity, getItemAt(id));
    }

    /**
     * Adds nothing to DiaryAdapter beyond binding it to the activity.
     */
    private static class GameDiaryAdapter extends com.fennedor.guild.ui.discover.DiaryAdapter {
        public GameDiaryAdapter(BaseActivity activity) {
            super(activity);
        }
    }
}
