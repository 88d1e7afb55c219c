/*
 * Click listener bound to one diary and its DiaryAdapter. Each click calls the adapter's playVideo
 * with that diary and the clicked view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.entity.Diary;

final class DiaryCommentClickListener implements View.OnClickListener {
    private final Diary diary;
    private final DiaryAdapter adapter;

    private DiaryCommentClickListener(DiaryAdapter adapter, Diary diary) {
        this.adapter = adapter;
        this.diary = diary;
    }

    /**
     * The constructor is private, so each listener comes from this factory, one new object per
     * call.
     */
    public static View.OnClickListener create(DiaryAdapter adapter, Diary diary) {
        return new DiaryCommentClickListener(adapter, diary);
    }

    @Override
    public void onClick(View v) {
        adapter.playVideo(diary, v);
    }
}
