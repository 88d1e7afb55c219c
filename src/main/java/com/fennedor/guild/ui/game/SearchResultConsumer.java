/*
 * Rx success callback for one search request. It remembers whether the request was a refresh or a
 * load-more and passes that type, with the value cast to ApiResult, to onSearchResult, so the
 * results either replace the list or are appended to it.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseRefreshListActivity.RetrieveType;

final class SearchResultConsumer implements rx.functions.Action1 {
    private final ActivitySearchGame game;
    private final RetrieveType type;

    private SearchResultConsumer(ActivitySearchGame game,
                                 RetrieveType type) {
        this.game = game;
        this.type = type;
    }

    public static rx.functions.Action1 create(ActivitySearchGame game, RetrieveType type) {
        return new SearchResultConsumer(game, type);
    }

    @Override
    public void call(Object o) {
        game.onSearchResult(type, (ApiResult)o);
    }
}
