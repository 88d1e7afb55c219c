package com.fennedor.guild.ui.game;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseRefreshListActivity.RetrieveType;

/**
 * Keeps the retrieve type, so a result is applied as a refresh or as an appended page.
 */
final class SearchResultConsumer implements b.c.b_2 {
    private final ActivitySearchGame game;
    private final RetrieveType type;

    private SearchResultConsumer(ActivitySearchGame game,
                                 RetrieveType type) {
        this.game = game;
        this.type = type;
    }

    public static b.c.b_2 create(ActivitySearchGame game, RetrieveType type) {
        return new SearchResultConsumer(game, type);
    }

    @Override
    public void a(Object o) {
        game.onSearchResult(type, (ApiResult)o);
    }
}
