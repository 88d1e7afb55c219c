/*
 * Links NListView's load-more callback to ActivitySearchGame.loadMore, which fetches the next page
 * of results for the current search key.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.view.NListView;

final class LoadMoreListener implements NListView.OnLoadMoreListener {
    private final ActivitySearchGame game;

    private LoadMoreListener(ActivitySearchGame game) {
        this.game = game;
    }

    public static NListView.OnLoadMoreListener create(ActivitySearchGame game) {
        return new LoadMoreListener(game);
    }

    @Override
    public void onLoadMore() {
        game.loadMore();
    }
}
