/*
 * Lists system notifications for the logged-in user. Cached notices are read from the local
 * database, filtered by the current user id. The first server page uses the cursor "0", and each
 * later page uses the serial id of the last item, while a new intent triggers another refresh.
 */
package com.fennedor.guild.ui.chat;

import android.content.Intent;
import android.os.Bundle;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseRefreshListActivity;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.util.session.UserSession;

import java.util.List;

/**
 * 系统消息列表
 *
 */
public class ActivitySystemInformList extends TitleBarActivity<SystemInform> {

    @Override
    protected List<SystemInform> loadLocalItems() {
        if (UserSession.isLoggedIn()) {
            String selfId = UserSession.getCurrentUserId();
            return DBQuery.obtain(SystemInform.class)
                    .where("userId").eq(selfId)
                    .endSelect();
        }
        // A logged-out user gets null instead of a query, so no cached notices are read.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hideDivider();
        setTitleRes(R.string.systme_message);
        showBackButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fires a refresh event so the list reloads when the screen receives a new intent.
        registerEvent(BaseRefreshListActivity.RetrieveType.REFRESH);// 重新加载一次通知列表
    }

    @Override
    protected BaseListAdapter<SystemInform> createAdapter() {
        return new SystemInformAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadSystemInforms("0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Pages by serialId, where the activity list pages by id.
        return GuildApi.getInstance().loadSystemInforms(adapter.getLastItem().getSerialId());
    }
}
