/*
 * Click handler for one game row built in bindGuildInfo. Each row gets its own instance holding
 * its CandidateGame, and a click opens that game's detail screen through openGameDetail.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

import com.fennedor.guild.entity.CandidateGame;

final class GameClickListener implements View.OnClickListener {
    private final GuildDetailFragment fragment;
    private final CandidateGame game;

    private GameClickListener(GuildDetailFragment fragment, CandidateGame game) {
        this.fragment = fragment;
        this.game = game;
    }

    public static View.OnClickListener create(GuildDetailFragment fragment, CandidateGame game) {
        return new GameClickListener(fragment, game);
    }

    @Override
    public void onClick(View view) {
        fragment.openGameDetail(game, view);
    }
}
