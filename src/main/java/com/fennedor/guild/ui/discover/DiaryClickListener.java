/*
 * Click handler bound to one diary entry: it stores the DiaryViewHolder and the Diary and, on
 * click, calls openUserDetail with that diary and the clicked view, so each row opens its own
 * entry's user.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class DiaryClickListener implements View.OnClickListener {
    private final DiaryViewHolder host;
    private final com.fennedor.guild.entity.Diary diary;

    private DiaryClickListener(DiaryViewHolder host, com.fennedor.guild.entity.Diary diary){

        this.host = host;
        this.diary = diary;
    }

    public static View.OnClickListener create(DiaryViewHolder host, com.fennedor.guild.entity.Diary diary) {
        return new DiaryClickListener(host, diary);
    }

    @Override
    public void onClick(View view) {

        host.openUserDetail(diary, view);
    }
}
