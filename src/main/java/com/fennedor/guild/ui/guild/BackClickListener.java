/*
 * Click handler for the title bar's left button; it forwards to onBackClick, which finishes the
 * host activity.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private BackClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new BackClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }
}
