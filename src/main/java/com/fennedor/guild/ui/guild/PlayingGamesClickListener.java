/*
 * Click handler for the check-all-games label; it forwards to onPlayingGamesClick, which opens the
 * playing-games list for the current guild id.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class PlayingGamesClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;

    private PlayingGamesClickListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment) {
        return new PlayingGamesClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onPlayingGamesClick(view);
    }
}
