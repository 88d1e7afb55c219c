/*
 * Click handler bound to the manager avatar in initViews. Until bindGuildInfo clears it, each
 * click reaches onEmptyClick and then onManagerAvatarClick, which has no effect.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private EmptyClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new EmptyClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onEmptyClick(view);
    }
}
