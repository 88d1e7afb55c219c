/*
 * Base for rank pages that show the top three results in a RankHeader above a plain list of the
 * rest. createRefreshRequest runs the subclass's requestRefresh, splits off the first three items
 * as the header page and leaves the remainder in result.data for the list. The header update is
 * posted through RxHelper.runOnMainThread to DataLoadedAction, which calls onDataLoaded. Paging is
 * disabled, so a refresh is the only way data arrives. The listed guild, legion and user events
 * trigger a new refresh.
 */
package com.fennedor.guild.ui.list;

import android.os.Bundle;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.GuildJoinEvent;
import com.fennedor.guild.event.GuildQuitEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderListFragment<T> extends RefreshListPage<T> {

    /**
     * Header adapter created by requestMore in initHeader; it must exist before any refresh result
     * arrives or updateEmptyView is called.
     */
    private RankHeader<T> adapter2;

    /**
     * Called through DataLoadedAction with the header slice of at most three items.
     */
    void onDataLoaded(List data) {
        adapter2.setItems(data);
    }

    /**
     * Hook that runs only when there are more than three items, and before the split, so dataSize
     * is the full count.
     */
    protected void onLargeDataLoaded(ApiResult result, int dataSize) {
    }

    protected abstract ApiResult requestRefresh();

    protected abstract RankHeader<T> requestMore();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Load-more is switched off, which matches createMoreRequest returning null.
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }

    @Override
    protected void initHeader() {
        adapter2 = requestMore();
        listView.addHeaderView(adapter2.getRootView());
    }

    @Override
    protected final ApiResult createRefreshRequest() {
        ApiResult result = requestRefresh();
        // A failed result or an empty list is returned untouched, and in that case pageData is not
        // set and the header is not updated.
        if (result.isSuccess()) {
            List data = (List) result.data;
            if (CommonUtils.isNotEmpty(data)) {
                List page = data;
                int size = data.size();
                // With five items [a,b,c,d,e], the page becomes [a,b,c] and data shrinks to [d,e]
                // by removing index 0 three times. With two items, the page is [a,b] and data
                // becomes null, so everything goes to the header and the list gets nothing.
                if (size > 3) {
                    onLargeDataLoaded(result, size);
                    page = new ArrayList<>(3);
                    page.add(data.get(0));
                    page.add(data.get(1));
                    page.add(data.get(2));
                    data.remove(0);
                    data.remove(0);
                    data.remove(0);
                } else {
                    data = null;
                }
                result.pageData = page;
                // The header receives the page through the main thread, while the list body gets
                // the trimmed data through the returned result.
                RxHelper.runOnMainThread(DataLoadedAction.create(this, page));
                result.data = data;
            }
        }
        return result;
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }

    @Override
    protected void updateEmptyView(ApiResult result) {
        // The empty view is shown only when the new header page, the current header items and the
        // list adapter are all empty; otherwise it is hidden.
        if (CommonUtils.isEmpty((List) result.pageData)
                && CommonUtils.isEmpty(adapter2.items)
                && adapter.isEmpty()) {
            super.updateEmptyView(result);
        } else {
            setEmptyVisible(false);
        }
    }

    @Override
    public void onEvent(Object object) {
        // Any of these six event types starts a full refresh, and all other objects are ignored.
        if (object instanceof GuildJoinEvent || object instanceof GuildQuitEvent
                || object instanceof GuildDissolveEvent || object instanceof UserSwitchEvent
                || object instanceof LegionChangedEvent || object instanceof GuildUpdateEvent) {
            registerListener(RefreshListPage.RetrieveType.REFRESH);
        }
    }
}
