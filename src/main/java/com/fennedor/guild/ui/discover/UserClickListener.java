/*
 * Click handler for a diary author's avatar. It keeps the adapter and diary given to create and
 * passes them, with the clicked view, to the adapter's onUserClick.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.entity.Diary;

final class UserClickListener implements View.OnClickListener {
    private final DiaryAdapter adapter;
    private final Diary diary;

    private UserClickListener(DiaryAdapter adapter, Diary diary) {
        this.adapter = adapter;
        this.diary = diary;
    }

    public static View.OnClickListener create(DiaryAdapter adapter, Diary diary) {
        return new UserClickListener(adapter, diary);
    }

    @Override
    public void onClick(View v) {
        adapter.onUserClick(diary, v);
    }
}
