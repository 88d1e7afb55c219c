/*
 * Settings list with five fixed rows and a footer button that either logs out or opens login,
 * depending on session state. Row taps are dispatched by id, so the row order built in the adapter
 * must match the switch in onItemClick. Clearing the cache and logging out both run in the
 * background and report back on the main thread. There the cache row description, or the footer
 * text and the session, are updated. Bus events about guild dissolution, legion changes or app
 * exit reset the footer text.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleActivity;
import com.fennedor.guild.entity.SettingBean;
import com.fennedor.guild.event.ExitAppEvent;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.ui.func.ActivityFeedback;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CacheUtils;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.update.UpdateChecker;

public class ActivitySetting extends BaseListWithTitleActivity<SettingBean> {
    private TextView exitButton;

    private static class SettingListAdapter extends SettingAdapter {

        public SettingListAdapter(BaseActivity activity) {
            super(activity);

            // Rows from the base adapter are discarded. The five rows added below take indices 0
            // to 4, which onItemClick relies on.
            items.clear();

            items.add(new SettingBean("仅在WIFI环境下下载游戏和观看视频", AppPreferences.isOnlyDownloadInWifi()));

            String cacheDir = AppPaths.cacheRoot;
            // The cache row shows the formatted size of the cache root as measured when the
            // adapter is built.
            String size = CommonUtils.formatFileSize(CacheUtils.getFileSize(cacheDir));
            items.add(new SettingBean("清理缓存", size));
            items.add(new SettingBean("检测新版本", "当前版本: " + CommonUtils.getVersionName()));
            items.add(new SettingBean("关于MM公会", ""));
            items.add(new SettingBean("意见反馈", ""));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        titleBar.setLeftButDefaultListener(activity);
        titleBar.setTitle(R.string.setting);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if(event instanceof GuildDissolveEvent || event instanceof ExitAppEvent || event instanceof LegionChangedEvent){
            exitButton.setText(R.string.exit_app);
        }
    }

    @Override
    protected BaseListAdapter<SettingBean> createAdapter() {
        return new SettingListAdapter(activity);
    }

    @Override
    protected void prepareListView() {
        listView.setFooterDividersEnabled(false);
        LinearLayout footer = new LinearLayout(activity);
        footer.setPadding(0, DisplayUtils.dpToPxCeil(80f), 0, DisplayUtils.dpToPxCeil(50f));
        footer.setGravity(Gravity.CENTER);

        exitButton = new TextView(activity);
        exitButton.setTextSize(14);
        // The label reflects login state when the footer is built. handleLogoutResponse and
        // onEvent change it later.
        exitButton.setText(UserSession.isLoggedIn() ? R.string.exit_app : R.string.click_login);
        int textPadding = DisplayUtils.dpToPxCeil(12);
        exitButton.setPadding(textPadding, textPadding, textPadding, textPadding);
        exitButton.setTextColor(CommonUtils.getColor(R.drawable.selector_color_999_666));
        exitButton.setOnClickListener(SettingClickListener.create(this));
        footer.addView(exitButton);
        listView.addFooterView(footer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Cases follow the adapter's row order: 0 is the Wi-Fi toggle, 1 clears the cache, 2
        // checks for updates, 3 opens about and 4 opens feedback.
        switch ((int) id) {
            case 0:
                // Toggling the Wi-Fi preference requires login. When requireLogin returns true,
                // the tap ends here.
                if(ActivityLogin.requireLogin(activity)) return;
                AppPreferences.setOnlyDownloadInWifi(!AppPreferences.isOnlyDownloadInWifi());
                // Row 0 is read again from preferences after the flip, so the check mark matches
                // what was stored.
                adapter.getItem(0).selected = AppPreferences.isOnlyDownloadInWifi();
                adapter.notifyDataSetChanged();
                break;
            case 1:
                //清理缓存
                onSubscription(RxHelper
                        .nothingInBackground().map(SettingMapper.getInstance())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(SettingStringConsumer.create(this), SettingErrorConsumer.getInstance()));
                break;
            case 2:
                UpdateChecker.attachTo(activity).checkUpdate(false);
                break;
            case 3:
                openActivity(ActivityAbout.class);
                break;
            case 4:
                openActivity(ActivityFeedback.class);
                break;
        }
    }

    /**
     * Deletes the cache root, measures it again and returns the formatted size. The argument is
     * ignored.
     */
    static String clearCacheAndGetSize(Object aVoid) {
        String cacheDir = AppPaths.cacheRoot;
        CacheUtils.deleteFile(cacheDir);
        return CommonUtils.formatFileSize(CacheUtils.getFileSize(cacheDir));
    }

    void onExitButtonClick(View v) {
        logoutOrLogin();
    }

    private void logoutOrLogin() {
        // Logged-in users log out through a background request. Everyone else is sent to the login
        // screen.
        if (UserSession.isLoggedIn()) {
            showLoading(false);

            onSubscription(RxHelper
                    .nothingInBackground().map(SettingMapper2.getInstance())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SettingSuccessAction.create(this), SettingErrorAction.create(this)));
        } else {
            openActivity(ActivityLogin.class);
        }
    }

    static ApiResult createLogoutRequest(Object aVoid) {
        return GuildApi.getInstance().logout();
    }

    /**
     * Errors reuse the response handler with null, so dismissLoading still runs after the check.
     */
    void onLogoutError(Throwable e) {
        handleLogoutResponse(null);
    }

    static void ignoreError(Throwable throwable) {
    }

    void onLogoutResponse(ApiResult result) {
        handleLogoutResponse(result);
    }

    void setCacheSizeDesc(String cacheDescription) {
        adapter.getItem(1).desc = cacheDescription;
        // The row 1 description is replaced and the list invalidated, so it redraws with the new
        // size.
        adapter.notifyDataSetInvalidated();
    }

    private void handleLogoutResponse(ApiResult result) {
        // Local state is reset only when the logout result passes the check. The footer reverts to
        // the login prompt, the session is cleared, analytics signs off and a UserSwitchEvent is
        // posted.
        if (CommonUtils.checkResult(result, R.string.exit_app_fail)) {
            int messageId = R.string.click_login;
            exitButton.setText(messageId);
            UserSession.clear();
            com.analytics.agent.AnalyticsAgent.signOff();
            RxBus.getInstance().post(new UserSwitchEvent());
        }
        // Loading is dismissed whether or not the logout succeeded.
        dismissLoading();
    }
}
