/*
 * Click listener bound to one diary and its DiaryAdapter. Each click calls the adapter's
 * onMoreClick with that diary and the clicked view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.entity.Diary;

final class DiaryEditClickListener implements View.OnClickListener {
    private final Diary diary;
    private final DiaryAdapter adapter;

    private DiaryEditClickListener(DiaryAdapter adapter, Diary diary) {
        this.adapter = adapter;
        this.diary = diary;
    }

    /**
     * The constructor is private, so each listener comes from this factory, one new object per
     * call.
     */
    public static View.OnClickListener create(DiaryAdapter adapter, Diary diary) {
        return new DiaryEditClickListener(adapter, diary);
    }

    @Override
    public void onClick(View v) {
        adapter.onMoreClick(diary, v);
    }
}
