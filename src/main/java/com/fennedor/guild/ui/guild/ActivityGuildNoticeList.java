/*
 * Shows a guild's announcements and lets the user publish a new one. The guild comes in the "data"
 * extra and only its id is kept. Cached notices come from the database. Refresh and paging use
 * GuildApi.loadGuildNotices with offset 0 or the last item's id. The add button opens the shared
 * edit screen with request code 2053. A non-empty result is sent in a background map step, and on
 * success the returned notice is put at the top of the list.
 */
package com.fennedor.guild.ui.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseEditableActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildNotice;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 公会公告列表
 */
public class ActivityGuildNoticeList extends TitleBarActivity<GuildNotice> {

    private String guildId;

    public static void start(BaseActivity a, Guild guild) {
        CommonUtils.startActivity(a, ActivityGuildNoticeList.class, guild);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The guild arrives under "data" because start() uses startActivity.
        Guild guild = (Guild) CommonUtils.getExtra(getIntent(), "data");
        // When the guild is missing, setup stops here: guildId stays null and the title, back
        // button and add button are not set.
        if(CommonUtils.isDataMissing(activity, guild)) {
            return;
        }

        guildId = guild.getId();

        setTitleRes(R.string.announcement_list);
        showBackButton();

        titleBar.setRightImage(R.mipmap.img_add, GuildNoticeClickListener.create(this));
    }

    @Override
    protected List<GuildNotice> loadLocalItems() {
        // Before the network refresh, the cached view shows at most 9 notices of this guild,
        // ordered by id descending, so the newest come first.
        return DBQuery.obtain(GuildNotice.class).where("guildId").eq(guildId).desc("id").limit(9).endSelect();
    }

    @Override
    protected BaseListAdapter<GuildNotice> createAdapter() {
        return new NoticeAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // The last item's id is the paging cursor, so the adapter must not be empty here.
        return GuildApi.getInstance().loadGuildNotices(guildId, adapter.getLastItem().getId());
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGuildNotices(guildId, 0);
    }

    void onAddClick(View v) {
        openPublishDialog();
    }

    // 打开公告编辑页面
    private void openPublishDialog() {
        BaseEditableActivity.EditOptions options = new BaseEditableActivity.EditOptions();
        options.hint = "输入公告内容～";
        options.title = "发布公告";
        options.confirmText = "确定";
        options.maxLength = 140;
        // 2053 ties this editor launch to the case in onActivityResult; change both together.
        options.requestCode = 2053;
        BaseEditableActivity.start(activity, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled edits and other request codes are ignored, and blank text is not published.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2053:
                    String notice = CommonUtils.getExtra(data, "data");
                    if (CommonUtils.isNotEmpty(notice)) {
                        publishNotice(notice);
                    }
                    break;
            }
        }
    }

    private void publishNotice(String notice) {
        // When requireLogin returns true the publish stops and the typed text is not sent.
        if (ActivityLogin.requireLogin(activity)) {
            return;
        } else {
            // The map step runs before the switch to the main thread. Both subscribe handlers run
            // after it, and the subscription is handed to onSubscription.
            onSubscription(RxHelper.nothingInBackground()
                    .map(GuildNoticeFilter.create(this, notice)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GuildNoticeLoadConsumer.create(this), GuildNoticeErrorConsumer.create(this)));
        }
    }
    /**
     * tag is unused; the request is built from the notice text and the stored guildId.
     */
    ApiResult createNoticeRequest(String notice, Object tag) {
        return GuildApi.getInstance().editGuildNotice(guildId, notice);
    }

    void onPublished(ApiResult apiResult) {
        handlePublishResult(apiResult);
    }

    void onPublishError(Throwable throwable) {
        // Errors become a null result, so success and failure share one reporting path.
        handlePublishResult(null);
    }

    void handlePublishResult(ApiResult apiResult) {
        if (CommonUtils.checkResult(apiResult, R.string.announcement_issue_success, R.string.announcement_issue_fail)) {
            // The list changes only when checkResult reports success and the result carries a
            // GuildNotice. Otherwise only the message is shown.
            if (apiResult.data instanceof GuildNotice) {
                adapter.insertItem((GuildNotice) apiResult.data, 0);
            }
        }
    }

    private static class NoticeAdapter extends BaseListAdapter<GuildNotice> {

        public NoticeAdapter(BaseActivity a) {
            super(a);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_guild_announcement;
        }

        @Override
        protected void bindView(View convertView, int position) {
            GuildNotice item = getItem(position);
            bindText(convertView, R.id.tv_content, item.getContent());
            bindText(convertView, R.id.tv_time, CommonUtils.formatTime(item.getTime()));
        }

    }

}
