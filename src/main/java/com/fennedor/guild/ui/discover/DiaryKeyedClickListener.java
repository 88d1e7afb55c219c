/*
 * Click handler fixed at creation to one diary and a string key; on click it calls openGameDetail
 * on the view holder with the key, the diary and the clicked view.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class DiaryKeyedClickListener implements View.OnClickListener {
    private final DiaryViewHolder host;
    /**
     * Both fields are final, so a row that comes to show a different diary needs a new listener.
     */
    private final String key;
    private final com.fennedor.guild.entity.Diary diary;

    private DiaryKeyedClickListener(DiaryViewHolder host, String key, com.fennedor.guild.entity.Diary diary){

        this.host = host;
        this.key = key;
        this.diary = diary;
    }

    public static View.OnClickListener create(DiaryViewHolder host, String key, com.fennedor.guild.entity.Diary diary) {
        return new DiaryKeyedClickListener(host, key, diary);
    }

    @Override
    public void onClick(View view) {

        host.openGameDetail(key, diary, view);
    }
}
