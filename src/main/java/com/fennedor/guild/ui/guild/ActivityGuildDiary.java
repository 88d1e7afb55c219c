/*
 * Lists one guild's diary entries on top of DiaryListActivity, with the guild passed in the
 * "guild" extra. Refresh calls GuildApi.loadGuildDynamics from offset "0". Loading more passes the
 * id of the last shown entry as the offset. New diaries announced through DiaryEvent are put at
 * the top when they belong to this guild.
 */
package com.fennedor.guild.ui.guild;

import android.app.Activity;
import android.content.Intent;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.event.DiaryEvent;
import com.fennedor.guild.ui.discover.DiaryListActivity;
import com.fennedor.guild.util.CommonUtils;

/**
 * 公会动态
 */
public class ActivityGuildDiary extends DiaryListActivity {

    private Guild guild;

    public static void start(Activity a, Guild guild) {
        Intent intent = new Intent(a, ActivityGuildDiary.class);
        intent.putExtra("guild", guild);
        a.startActivity(intent);
    }

    @Override
    protected boolean initArguments() {
        guild = (Guild) CommonUtils.getExtra(getIntent(), "guild");
        // isDataMissing gets the activity, so it handles the missing case; this method then
        // returns false before the title is set.
        if (CommonUtils.isDataMissing(activity, guild)) {
            return false;
        }

        setTitleRes(R.string.guild_diary);
        return true;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof DiaryEvent) {
            Diary diary = ((DiaryEvent) event).diary;
            // Events for other guilds are ignored. Matching ones go in at index 0 without a
            // reload, so the newest entry shows first.
            boolean match = CommonUtils.isAllEqual(diary.getGuildId(), guild.getId());
            if (match) {
                adapter.insertItem(diary, 0);
            }
        }
    }

    @Override
    protected BaseListAdapter<Diary> createAdapter() {
        return new GuildDiaryAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Needs at least one item in the adapter, because the last item's id is the cursor for the
        // next page.
        String offset = adapter.getLastItem().getId();
        return GuildApi.getInstance().loadGuildDynamics(guild.getId(), offset);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGuildDynamics(guild.getId(), "0");
    }

    private static class GuildDiaryAdapter extends com.fennedor.guild.ui.discover.DiaryAdapter {

        public GuildDiaryAdapter(BaseActivity a) {
            super(a);
        }

    }

}
