/*
 * Shows a refreshable, paged list of candidate diaries. The base RefreshListPage drives the
 * loading, while this class supplies the adapter, the first-page and next-page requests, the
 * cached rows shown before loading, and the item click. Candidate diaries that arrive in a
 * DiaryEvent are put at the top without a reload.
 */
package com.fennedor.guild.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.event.DiaryEvent;

import java.util.List;

public class DiaryListFragment extends RefreshListPage<Diary> {

    @Override
    protected BaseListAdapter<Diary> createAdapter() {
        return new DiaryListAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadCandidateDynamics("0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Pages by cursor: the id of the last loaded diary marks where the next page starts, while
        // a refresh passes "0". It needs at least one loaded row, since the cursor is read from
        // the last item.
        return GuildApi.getInstance().loadCandidateDynamics(adapter.getLastItem().getId());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setDividerHidden();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ActivityDiaryDetail.start(activity, getItemAt(id));
    }

    @Override protected List<Diary> getCurrentData() {
        // Shows at most 9 diaries cached in the local database until the network result arrives.
        return Diary.makeReal(DBQuery.obtain(Diary.class).limit(9).endSelect());
    }

    @Override public void onEvent(Object event) {
        if (event instanceof DiaryEvent) {
            Diary input = ((DiaryEvent) event).diary;
            // Only candidate diaries belong in this list. Inserting at index 0 puts the newest one
            // first, and the empty view is hidden because the list now has a row.
            if (input.isCandidate()) {
                adapter.insertItem(input, 0);
                setEmptyVisible(false);
            }
        }
    }

    private static class DiaryListAdapter extends DiaryAdapter {
        public DiaryListAdapter(BaseActivity activity) {
            super(activity);
        }
    }
}
