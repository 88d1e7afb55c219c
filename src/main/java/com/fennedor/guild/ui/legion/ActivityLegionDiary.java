/*
 * Lists diary entries for one legion, reusing DiaryListActivity's list handling with
 * legion-specific requests. initArguments takes the legion from the intent. Refresh calls
 * loadLegionDynamics with "0", and load-more passes the id of the last listed item. A DiaryEvent
 * whose diary belongs to this legion puts that diary at the top of the list.
 */
package com.fennedor.guild.ui.legion;

import android.app.Activity;
import android.content.Intent;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.event.DiaryEvent;
import com.fennedor.guild.ui.discover.DiaryAdapter;
import com.fennedor.guild.ui.discover.DiaryListActivity;
import com.fennedor.guild.util.CommonUtils;

public class ActivityLegionDiary extends DiaryListActivity {
    private Legion legion;
    
    public static void start(Activity activity, Legion legion) {
        Intent intent = new Intent(activity, ActivityLegionDiary.class);
        intent.putExtra("legion", legion);
        activity.startActivity(intent);
    }
    
    @Override
    protected boolean initArguments() {
        legion = (Legion) CommonUtils.getExtra(getIntent(), "legion");
        if (!CommonUtils.isDataMissing(activity, legion)) {
            setTitleRes(R.string.legion_diary);
            return true;
        }
        return false;
    }
    
    @Override
    public void onEvent(Object event) {
        // Only DiaryEvent is handled here; other events are not passed to super.onEvent.
        if (event instanceof DiaryEvent) {
            Diary diary = ((DiaryEvent) event).diary;
            // Only diaries posted from this legion are put at the top.
            if (CommonUtils.isAllEqual(diary.getLegionId(), legion.getId())) {
                adapter.insertItem(diary, 0);
            }
        }
    }
    
    @Override
    protected BaseListAdapter<Diary> createAdapter() {
        return new DiaryListAdapter(activity);
    }
    
    /**
     * Adds no behaviour beyond DiaryAdapter.
     */
    private static class DiaryListAdapter extends DiaryAdapter {
    
        public DiaryListAdapter(BaseActivity activity) {
            super(activity);
        }
    }
    
    @Override
    protected ApiResult createMoreRequest() {
        // Paging continues from the id of the last item the adapter holds.
        return GuildApi.getInstance().loadLegionDynamics(legion.getId(), adapter.getLastItem().getId());
    }
    
    @Override
    protected ApiResult createRefreshRequest() {
        // A refresh passes "0" where load-more passes the last item's id.
        return GuildApi.getInstance().loadLegionDynamics(legion.getId(), "0");
    }
}
