/*
 * Lists the diaries of one user passed in the "USER" extra, reusing the shared diary list screen
 * for display and paging. A refresh asks for the first page with a cursor of "0", and each further
 * page uses the id of the last loaded diary as its cursor. Diaries announced through events are
 * added at the top when this user wrote them.
 */
package com.fennedor.guild.ui.user;

import android.app.Activity;
import android.content.Intent;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.event.DiaryEvent;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.discover.DiaryAdapter;
import com.fennedor.guild.ui.discover.DiaryListActivity;
import com.fennedor.guild.util.CommonUtils;

public class ActivityUserDiary extends DiaryListActivity{
    private static class DiaryList extends DiaryAdapter{

        public DiaryList(BaseActivity activity) {
            super(activity);
        }
    }

    private User user;

    /**
     * Passes the user under "USER", the key that initArguments reads back.
     */
    public static void start(Activity activity, User user) {
        Intent intent = new Intent(activity, ActivityUserDiary.class);
        intent.putExtra("USER", user);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected boolean initArguments() {
        user = (User) CommonUtils.getExtra(getIntent(), "USER");
        // Returning false here tells the base screen that setup failed because the user is
        // missing.
        if (CommonUtils.isDataMissing(activity, user))
            return false;

        setTitleRes(R.string.user_diary);
        return true;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof DiaryEvent) {
            Diary diary = ((DiaryEvent) event).diary;
            // Only this user's new diaries are put at position 0.
            if (CommonUtils.isAllEqual(diary.getUserId(), user.getId())) {
                adapter.insertItem(diary, 0);
            }
        }
    }

    @Override
    protected BaseListAdapter<Diary> createAdapter() {
        return new DiaryList(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Needs at least one diary already loaded, since the cursor is the last item's id.
        return GuildApi.getInstance().loadTargetUserDynamics(user.getId(), adapter.getLastItem().getId());
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadTargetUserDynamics(user.getId(), "0");
    }
}
