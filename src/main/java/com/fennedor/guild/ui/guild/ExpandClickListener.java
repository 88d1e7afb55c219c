/*
 * Click handler for the expand label; it forwards to onExpandClick, which switches the description
 * between three lines and full length.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private ExpandClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new ExpandClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onExpandClick(view);
    }
}
