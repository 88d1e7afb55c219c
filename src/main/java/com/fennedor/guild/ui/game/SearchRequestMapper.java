/*
 * Rx map step for one search. The keyword and paging cursor are fixed when the request is built,
 * so later edits to the field cannot change it, and each emitted item becomes searchWithKey's
 * ApiResult.
 */
package com.fennedor.guild.ui.game;

final class SearchRequestMapper implements rx.functions.Func1 {
    private final ActivitySearchGame game;
    private final String keyword;
    private final String lastId;

    private SearchRequestMapper(ActivitySearchGame game, String keyword, String lastId) {
        this.game = game;
        this.keyword = keyword;
        this.lastId = lastId;
    }

    public static rx.functions.Func1 create(ActivitySearchGame game, String keyword, String lastId) {
        return new SearchRequestMapper(game, keyword, lastId);
    }

    @Override
    public Object call(Object o) {
        return game.searchWithKey(keyword, lastId, o);
    }
}
