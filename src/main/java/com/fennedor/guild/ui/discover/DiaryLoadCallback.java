/*
 * Data callback bound to one diary and its DiaryAdapter. When the data is ready, it hands that
 * diary and the ApiResult to the adapter's likeDiary.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.json.DataCallback;

final class DiaryLoadCallback implements DataCallback {
    private final Diary diary;
    private final DiaryAdapter adapter;

    private DiaryLoadCallback(DiaryAdapter adapter, Diary diary) {
        this.adapter = adapter;
        this.diary = diary;
    }

    /**
     * The constructor is private, so each callback comes from this factory, one new object per
     * call.
     */
    public static DataCallback create(DiaryAdapter adapter, Diary diary) {
        return new DiaryLoadCallback(adapter, diary);
    }

    @Override
    public void onDataReady(ApiResult result) {
        adapter.likeDiary(diary, result);
    }
}
