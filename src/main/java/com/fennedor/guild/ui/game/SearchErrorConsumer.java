/*
 * Rx error callback for one search request. It keeps the retrieve type the request was made with
 * and passes it, with the error cast to Throwable, to onSearchError, which calls applyResult with
 * a null result.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.base.BaseRefreshListActivity.RetrieveType;

final class SearchErrorConsumer implements rx.functions.Action1 {
    private final ActivitySearchGame game;
    private final RetrieveType type;

    private SearchErrorConsumer(ActivitySearchGame game,
                                RetrieveType type) {
        this.game = game;
        this.type = type;
    }

    public static rx.functions.Action1 create(ActivitySearchGame game, RetrieveType type) {
        return new SearchErrorConsumer(game, type);
    }

    @Override
    public void call(Object o) {
        game.onSearchError(type, (Throwable)o);
    }
}
