/*
 * Click handler for a comment row on the diary detail screen: it holds the screen, a string key
 * and the DiaryComment, and on click passes all three, plus the clicked view, to setReplyTarget.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.entity.DiaryComment;

final class DiaryCommentClickListener2 implements View.OnClickListener {
    private final ActivityDiaryDetail detail;
    private final String key;
    private final DiaryComment comment;

    private DiaryCommentClickListener2(ActivityDiaryDetail detail, String key, DiaryComment comment){

        this.detail = detail;
        this.key = key;
        this.comment = comment;
    }

    public static View.OnClickListener create(ActivityDiaryDetail detail, String key, DiaryComment comment) {
        return new DiaryCommentClickListener2(detail, key, comment);
    }

    @Override
    public void onClick(View view) {

        detail.setReplyTarget(key, comment, view);
    }
}
