/*
 * Adapts View.OnClickListener to a DiaryListActivity: each click on a view given the listener from
 * create is passed, with its view, to that activity's onAddClick.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {
    private final DiaryListActivity fragment;

    private ClickForwarder(DiaryListActivity fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiaryListActivity diaryListActivity) {
        return new ClickForwarder(diaryListActivity);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onAddClick(v);
    }
}
