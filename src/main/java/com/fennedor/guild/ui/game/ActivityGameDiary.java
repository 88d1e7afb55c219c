/*
 * Lists one game's diary entries on the shared diary list screen, which gets the game from the
 * Intent, the paging requests and an adapter from here. A refresh starts from "0", and loading
 * more continues from the id of the last entry shown. New diaries posted for the same game are
 * inserted at the top.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.event.DiaryEvent;
import com.fennedor.guild.ui.discover.DiaryAdapter;
import com.fennedor.guild.ui.discover.DiaryListActivity;
import com.fennedor.guild.util.CommonUtils;

/**
 * Function     :游戏里的新鲜事
 */
public class ActivityGameDiary extends DiaryListActivity {

  private Game game;

  @Override
  protected boolean initArguments() {
    game = (Game) CommonUtils.getExtra(getIntent(), "game");

    // Returns false when the game extra is missing, before the title is set.
    if (CommonUtils.isDataMissing(activity, game)) return false;

    setTitleRes(R.string.guild_diary);

    return true;
  }

  @Override protected BaseListAdapter<Diary> createAdapter() {
    return new DiaryListAdapter(activity);
  }

  @Override
  protected ApiResult createMoreRequest() {
    // The last item's id is the paging cursor, so loading more needs the adapter to already hold
    // at least one item.
    return GuildApi.getInstance().loadGameDynamics(game.getId(), adapter.getLastItem().getId());
  }

  @Override
  protected ApiResult createRefreshRequest() {
    return GuildApi.getInstance().loadGameDynamics(game.getId(), "0");
  }

  @Override public void onEvent(final Object event) {
    if (event instanceof DiaryEvent) {
      Diary diary = ((DiaryEvent) event).diary;
      if (CommonUtils.isAllEqual(diary.getGameId(), this.game.getId()))
        adapter.insertItem(diary, 0);
    }
  }

  private static class DiaryListAdapter extends DiaryAdapter {
    public DiaryListAdapter(final BaseActivity activity) {
      super(activity);
    }
  }

}
