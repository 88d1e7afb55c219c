/*
 * Click handler for a diary's game tag. It keeps the adapter, game id and diary given to create,
 * and passes all three, together with the clicked view, to the adapter's openGameDetail.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.entity.Diary;

final class GameClickListener2 implements View.OnClickListener {
    private final String gameId;
    private final DiaryAdapter adapter;
    private final Diary diary;

    private GameClickListener2(DiaryAdapter adapter, String gameId, Diary diary) {
        this.adapter = adapter;
        this.gameId = gameId;
        this.diary = diary;
    }

    public static View.OnClickListener create(DiaryAdapter adapter, String gameId, Diary diary) {
        return new GameClickListener2(adapter, gameId, diary);
    }

    @Override
    public void onClick(View v) {
        adapter.openGameDetail(gameId, diary, v);
    }
}
