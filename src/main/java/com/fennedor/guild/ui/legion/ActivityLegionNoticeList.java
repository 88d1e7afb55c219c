/*
 * Shows a legion's notices in a refreshable list and lets the user publish a new one. initData
 * reads the legion id from the intent, and the title-bar add icon opens an edit screen with
 * request code 2053. onActivityResult passes any non-empty text it returns to publishNotice, which
 * runs the publish call through an Rx chain built from small helper classes. The success and error
 * paths both end in the same consumer, with deliverError passing null in place of a result. Paging
 * starts from "0" and then anchors on the id of the last loaded notice.
 */
package com.fennedor.guild.ui.legion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseEditableActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseRefreshListActivity;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.LegionNotice;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;

//公会公告

public class ActivityLegionNoticeList extends TitleBarActivity<LegionNotice> {

    /**
     * Set once in initData from the "legion_id" extra; every request on this screen is scoped by
     * it.
     */
    private String legionId; // 公会ID

    /**
     * Callers pass the id under the "legion_id" key, which initData reads back.
     */
    public static void start(Activity activity, String legionId) {
        Intent i = new Intent(activity, ActivityLegionNoticeList.class);
        i.putExtra("legion_id", legionId);
        activity.startActivity(i);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legionId = CommonUtils.getExtra(getIntent(), "legion_id");
        // When the id is missing, isDataMissing handles it and initData stops before the title bar
        // is set up.
        if (CommonUtils.isDataMissing(activity, legionId)) return;

        setTitleRes(R.string.announcement_list);
        showBackButton();
        // The add icon opens the publish dialog through the listener, which calls onAddClick
        // despite its name.
        titleBar.setRightImage(R.mipmap.img_add, NoticeListClickListener.create(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit screen is ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // 2053 matches the options.requestCode set in showPublishDialog, so only the publish
            // editor's result is handled here.
            case 2053:
                String content = CommonUtils.getExtra(data, "data");
                // Empty text posts nothing.
                if (CommonUtils.isNotEmpty(content)) publishNotice(content);
                break;
        }
    }

    /**
     * Posts the notice off the main thread and handles the result back on the scheduler passed to
     * observeOn(); login is checked first because the request carries the session token.
     */
    private void publishNotice(String content) {
        if (!UserSession.isLoggedIn()) {
            openActivity(ActivityLogin.class);
            return;
        }

        showLoading(false);
        rx.functions.Action1 consumer = NoticeListResultConsumer.create(this);
        // nothingInBackground starts the chain, the map step turns its value into the publish
        // request for this legion and text, and observeOn moves the result handling onto the
        // Android main thread so it can touch views.
        onSubscription(RxHelper.nothingInBackground()
                .map(NoticeListMapFunction.create(legionId, content))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(NoticeResultCallback.of(consumer), LegionNoticeErrorAction.create(consumer)));
    }

    /**
     * Called by NoticeResultCallback on success; the result is handed to the consumer unchanged.
     */
    static void deliverResult(rx.functions.Action1 consumer, ApiResult mapResult) {
        consumer.call(mapResult);
    }

    void onAddClick(View v) {
        showPublishDialog();
    }

    private void showPublishDialog() {
        BaseEditableActivity.EditOptions options = new BaseEditableActivity.EditOptions();
        options.hint = "输入公告内容～";
        options.title = "发布公告";
        options.confirmText = "确定";
        // Caps the notice text at 140 characters in the editor.
        options.maxLength = 140;
        options.requestCode = 2053;
        BaseEditableActivity.start(activity, options);
    }

    @Override
    protected BaseListAdapter<LegionNotice> createAdapter() {
        return new NoticeAdapter(activity);
    }

    /**
     * The last argument is the unused upstream value; the notice is published to this legion.
     */
    static ApiResult requestPublishNotice(String legionId, String content, Object o) {
        return GuildApi.getInstance().publishLegionNotice(legionId, content);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // "0" asks for the first page.
        return GuildApi.getInstance().loadLegionNotices(legionId, "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // The next page is anchored on the id of the last notice in the adapter, so at least one
        // notice must already be loaded.
        return GuildApi.getInstance().loadLegionNotices(legionId, adapter.getLastItem().getId());
    }

    /**
     * checkResult is given a success string and a failure string; only on success is a REFRESH
     * registered, so the list reloads and picks up the new notice.
     */
    void onPublishSuccess(ApiResult mapResult) {
        dismissLoading();
        if (CommonUtils.checkResult(mapResult, R.string.announcement_issue_success, R.string.announcement_issue_fail)) {
            registerEvent(BaseRefreshListActivity.RetrieveType.REFRESH);
        }
    }

    /**
     * Each row binds the notice content and its time formatted by CommonUtils.formatTime.
     */
    private static class NoticeAdapter extends BaseListAdapter<LegionNotice> {

        public NoticeAdapter(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_guild_announcement;
        }

        @Override
        protected void bindView(View view, int position) {
            LegionNotice notice = getItem(position);
            bindText(view, R.id.tv_content, (CharSequence) notice.getContent());
            bindText(view, R.id.tv_time, (CharSequence) CommonUtils.formatTime(notice.getTime()));
        }
    }

    /**
     * The throwable is dropped and the consumer receives null, so one consumer covers both
     * outcomes.
     */
    static void deliverError(rx.functions.Action1 consumer, Throwable throwable) {
        consumer.call(null);
    }
}
