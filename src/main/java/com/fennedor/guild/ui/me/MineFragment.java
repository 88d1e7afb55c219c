/*
 * Shows the user's profile header above three fixed setting rows and keeps them in step with the
 * latest account info. Two Rx pipelines feed the same applyInfo: fetchInfo reads a cached
 * LatestInfo from the local database, and onRefresh requests fresh info through GuildApi. Both run
 * in the background and deliver on the main thread through small helper classes in this package.
 * Bus events clear rows, cancel loads that are in flight, or trigger a refresh. Row clicks open
 * the wallet, legion or game screens and clear the related badge dot.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleFragment;
import com.fennedor.guild.entity.LatestInfo;
import com.fennedor.guild.entity.SettingBean;
import com.fennedor.guild.event.CloseEvent;
import com.fennedor.guild.event.GameInstallEvent;
import com.fennedor.guild.event.GiftChangedEvent;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.GuildUpdateEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.SwipeRefreshLayoutCompat;

public class MineFragment extends BaseListWithTitleFragment<SettingBean> implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayoutCompat refreshLayout;
    /**
     * Handle of the running network refresh, kept so that a user or guild switch can cancel it.
     */
    private rx.Subscription refreshSubscription;
    private UserProfileHeader header;
    /**
     * Handle of the cached-info load. It is cancelled on a user or guild switch, and also once a
     * successful network response arrives, so a slower cached result cannot overwrite fresh data.
     */
    private rx.Subscription loadSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable_with_title;
    }

    @Override
    protected void initHeader() {
        header = new UserProfileHeader(activity);
        listView.addHeaderView(header.getRootView());
        addDisposable(header);
    }

    @Override
    protected BaseListAdapter<SettingBean> createAdapter() {
        return new SettingAdapter(activity);
    }

    @Override
    public void onEvent(Object event) {
        // Guild dissolved or legion changed: the header is redrawn, the rows are cleared, cached
        // info is shown at once, and a network refresh is queued.
        if (event instanceof GuildDissolveEvent || event instanceof LegionChangedEvent) {
            header.refreshUserInfo();
            resetSettings();
            fetchInfo();
            refreshLayout.post(RefreshOnLoginRunnable.create(this));
        } else if (event instanceof UserSwitchEvent || event instanceof GuildUpdateEvent) {
            // User or guild switch: both loads are cancelled first, so a result for the previous
            // account cannot land, and then the header and rows are cleared.
            RxHelper.unsubscribeIfActive(refreshSubscription);
            RxHelper.unsubscribeIfActive(loadSubscription);
            header.refreshUserInfo();
            resetSettings();
        } else if (event instanceof GiftChangedEvent) {

        } else if (event instanceof GameInstallEvent) {
            // A newly installed game lights the dot on the game row at index 2.
            setGameBadge(true);
        } else if (event instanceof CloseEvent) {
            // A CloseEvent queues a full refresh on the refresh layout's message queue.
            refreshLayout.post(RefreshOnShowRunnable.create(this));
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleRes(R.string.mine);
        refreshLayout = (SwipeRefreshLayoutCompat) findView(R.id.swipe_refresh_layout);
        // This fragment is the swipe listener, so pulling the list down runs onRefresh.
        refreshLayout.setOnRefreshListener(this);
        titleBar.setRightText(R.string.setting, MineSettingClickListener.create(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Cached info is shown first. The posted runnable then calls onRefresh for network data
        // after initData returns.
        fetchInfo();
        refreshLayout.post(RefreshOnBackRunnable.create(this));
    }

    static void logError(final Throwable e) {

    }

    @Override
    public void onRefresh() {
        // When logged out, the spinner is stopped in case the swipe gesture started it, and no
        // request is made.
        if (!UserSession.isLoggedIn()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.setRefreshing(true);
        // The request runs through LatestInfoQueryFunc and fetchResponse in the background.
        // Success goes to onInfoLoaded and failure to onInfoError, both on the main thread.
        refreshSubscription = RxHelper.nothingInBackground().map(LatestInfoQueryFunc.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(InfoResponseConsumer.create(this), InfoErrorConsumer.create(this));
        onSubscription(refreshSubscription);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When requireLogin returns true, the click is dropped.
        if (ActivityLogin.requireLogin(activity)) return;
        // Ids 0, 1 and 2 are handled. These are the same indices that updateHeader, setLegionBadge
        // and setGameBadge use for the wallet, legion and game rows, and any other id falls
        // through.
        switch ((int) id) {
            case 0:
                openActivity(ActivityWallet.class);
                break;
            case 1:
                String legionId = UserSession.getLegionId();
                // Without a legion id, a toast is shown and nothing is opened.
                if (CommonUtils.isEmpty(legionId)) {
                    CommonUtils.showToast(R.string.u_are_not_in_legion);
                    break;
                }
                ActivityLegionDetail.startWithId(activity, legionId);
                // Opening the legion clears its dot, and opening the games screen clears the game
                // dot in the same way.
                setLegionBadge(false);
                break;
            case 2:
                openActivity(ActivityMyGame.class);
                setGameBadge(false);
                break;
        }
    }

    private void fetchInfo() {
        // Runs only for a logged-in user. The cached read can yield null, which applyInfo ignores,
        // and errors go to ErrorLogConsumer.
        if (UserSession.isLoggedIn()) {
            loadSubscription = RxHelper.nothingInBackground().map(LatestInfoFunc.getInstance())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LatestInfoConsumer.create(this), ErrorLogConsumer.getInstance());
            onSubscription(loadSubscription);
        }
    }

    private void setGameBadge(boolean show) {
        // The adapter is notified only when the flag changes, so calling setGameBadge(true) twice
        // redraws once.
        SettingBean bean = adapter.getItem(2);
        if (bean.selected != show) {
            bean.selected = show;
            adapter.notifyDataSetChanged();
        }
    }

    private void setLegionBadge(boolean show) {
        // Same pattern as setGameBadge, applied to the legion row at index 1.
        SettingBean bean = adapter.getItem(1);
        if (bean.selected != show) {
            bean.selected = show;
            adapter.notifyDataSetChanged();
        }
    }

    private void updateHeader(final LatestInfo info) {
        // Returns once the user is logged out, so a result that arrives late does not fill the
        // rows.
        if (!UserSession.isLoggedIn())
            return;
        SettingBean bean = adapter.getItem(0);
        // The row 0 text depends on role. Non-guild members see total income and guild members see
        // the coin count, each put into a fixed label through %s.
        if (!RoleResources.isGuildMember())
            bean.desc = String.format("累计收入:%s", info.getTotalIncome());
        else
            bean.desc = String.format("我的草莓币:%s", info.getCoinCount());
        SettingBean kf = adapter.getItem(1);
        // The legion dot follows isLegionHasNewDiary, so this call can clear the dot as well as
        // set it.
        kf.selected = info.isLegionHasNewDiary();
        adapter.notifyDataSetChanged();
    }

    private void resetSettings() {
        // Blanks the text of row 0 and clears both dots, with one notify covering all three
        // changes.
        SettingBean item0 = adapter.getItem(0);
        item0.desc = "";
        SettingBean item1 = adapter.getItem(1);
        item1.selected = false;
        SettingBean item2 = adapter.getItem(2);
        item2.selected = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * refreshOnShow, refreshOnLogin and refreshOnBack all run onRefresh. They are called by the
     * matching Refresh runnable classes posted to refreshLayout.
     */
    final void refreshOnShow() {
        onRefresh();
    }

    final void refreshOnLogin() {
        onRefresh();
    }

    void openSettings(final View view) {
        openActivity(ActivitySetting.class);
    }

    private void applyInfo(final LatestInfo info) {
        // null means no cached row was found, and then the header and rows keep their current
        // state.
        if (info != null) {
            header.showLatestInfo(info);
            updateHeader(info);
        }
    }

    private void handleResponse(final ApiResult resp) {
        // Only a successful result that carries a LatestInfo is applied, and the spinner is
        // stopped afterwards in either case.
        if (CommonUtils.isSuccess(resp))
            if (resp.data instanceof LatestInfo) {
                // Cancels the cached load so that a database result finishing later cannot replace
                // the network data just applied.
                RxHelper.unsubscribeIfActive(loadSubscription);
                applyInfo((LatestInfo) resp.data);
            }
        refreshLayout.setRefreshing(false);
    }

    final void refreshOnBack() {
        onRefresh();
    }

    void onInfoReady(final LatestInfo info) {
        applyInfo(info);
    }

    void onInfoLoaded(final ApiResult resp) {
        handleResponse(resp);
    }

    /**
     * The argument is the value emitted by RxHelper.nothingInBackground and is ignored.
     */
    static ApiResult fetchResponse(Object o) {
        return GuildApi.getInstance().loadLatestInfo();
    }

    static LatestInfo queryLatestInfo(Object o) {
        // Reads a single LatestInfo row through DBQuery and converts it with makeReal. It returns
        // null when no row is found.
        LatestInfo lastInfo = (LatestInfo) DBQuery.obtain(LatestInfo.class).my().endSelectSingle();
        if (lastInfo != null)
            lastInfo = lastInfo.makeReal();
        return lastInfo;
    }

    void onInfoError(final Throwable e) {
        // Failures reuse handleResponse with a null result, so the spinner is stopped in one
        // place.
        handleResponse(null);
    }
}
