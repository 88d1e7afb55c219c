/*
 * Lists discover games in a refreshable, paged list with a banner header above them. The header is
 * filled from two sources: banners cached locally, used when cached data is shown, and banners
 * returned in the extra field of a successful first-page request. Both sources hand their list to
 * the header through RxHelper.nothingOnMainThread. Pages after the first are requested using the
 * last game's id.
 */
package com.fennedor.guild.ui.discover;

import android.os.Bundle;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.entity.DiscoverGame;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.List;

public class DiscoverGameListFragment extends RefreshListPage<DiscoverGame> {

    private ActivityListView header;

    @Override
    protected void initHeader() {
        // The header's size is given by DisplayUtils.fractionOfScreenWidth for 50/120, a ratio of
        // about 0.42.
        header = new ActivityListView(activity,
                DisplayUtils.fractionOfScreenWidth(50 / 120.0f));

        listView.addHeaderView(header);
        addDisposable(header);
    }

    @Override
    protected BaseListAdapter<DiscoverGame> createAdapter() {
        return new DiscoverGameAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // A refresh always starts from cursor "0".
        ApiResult input = GuildApi.getInstance().loadDiscoverGames("0");
        if (input.isSuccess()) {
            // The extra field is cast to a banner list without a check. Only a non-empty list
            // updates the header, so an empty list keeps the old banners.
            final List<Activity_> activity_s = (List<Activity_>) input.extra;
            if (CommonUtils.isNotEmpty(activity_s)) {
                RxHelper.nothingOnMainThread().subscribe(new rx.functions.Action1() {
                    @Override public void call(Object o) {
                        cacheBanners(activity_s, o);
                    }
                });
            }
        }
        return input;
    }

    @Override protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadDiscoverGames(adapter.getLastItem().getGame().getId());
    }

    @Override protected List<DiscoverGame> getCurrentData() {
        // At most 2 cached banners and 9 cached games are shown before the network result arrives.
        final List<Activity_> activity_s = DBQuery.obtain(Activity_.class).limit(2).endSelect();
        if (CommonUtils.isNotEmpty(activity_s)) {
            RxHelper.nothingOnMainThread().subscribe(new rx.functions.Action1() {
                @Override public void call(Object o) {
                    cacheBannerList(activity_s, o);
                }
            });
        }

        return DiscoverGame.makeReal(DBQuery.obtain(DiscoverGame.class).limit(9).endSelect());
    }

    private void cacheBanners(final List<Activity_> banners, Object o) {
        header.setData(banners);
    }

    private void cacheBannerList(final List<Activity_> banners, Object o) {
        header.setData(banners);
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setDividerHidden();
    }

}
