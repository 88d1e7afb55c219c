/*
 * Management screen for a guild, reached with the guild in the "data" extra. It offers two
 * entries: editing the manager introduction and opening the guild's announcement list. The
 * introduction editor opens the shared edit screen with request code 2060 and the current text
 * filled in. A non-empty result is sent through GuildApi.editCandidateIntroduce in a background
 * map step while a loading dialog shows. showEditResult then reports the outcome and hides the
 * dialog.
 */
package com.fennedor.guild.ui.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseEditableActivity;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityManageGuild extends BackTitleActivity {

    public static void start(BaseActivity a, Guild guild) {
        CommonUtils.startActivity(a, ActivityManageGuild.class, guild);
    }

    private Guild guild;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_guild;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        guild = (Guild) CommonUtils.getExtra(getIntent(), "data");
        // Without a guild no click handlers are bound, so both entries stay inert.
        if(CommonUtils.isDataMissing(activity, guild)) {
            return;
        }

        showBackButton();

        findViewAndClick(R.id.txt_mm_desc, ManageGuildClickListener.create(this));
        findViewAndClick(R.id.txt_guild_announcement, GuildSettingsClickListener.create(this));
    }

    void onIntroClick(View v) {
        openIntroEditor();
    }

    private void openIntroEditor() {
        BaseEditableActivity.EditOptions options = new BaseEditableActivity.EditOptions();
        options.hint = "好好介绍一下自己吧～";
        options.title = "编辑MM介绍";
        options.confirmText = "确定";
        // The editor starts from the introduction held by the Guild received at start.
        options.initialText = guild.getManagerDesc();
        options.maxLength = 140;
        // 2060 must match the case in onActivityResult.
        options.requestCode = 2060;
        BaseEditableActivity.start(activity, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request 2060 and a non-null intent is acted on. Empty text sends
        // nothing and opens no loading dialog.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 2060:
                        if (data != null) {
                            String guild_intro = data.getStringExtra("data");// 用户输入的MM介绍
                            if (CommonUtils.isNotEmpty(guild_intro)) {
                                showLoading(false);
                                RxHelper.nothingInBackground()
                                        .map(GuildManageFilter.create(this, guild_intro)).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(GuildManageLoadConsumer.create(this), GuildManageErrorConsumer.create(this));
                            }
                        }
                        break;
                }
                break;
        }
    }

    ApiResult createUpdateRequest(String guild_intro, Object tag) {
        // tag is unused; the request takes the whole Guild plus the new text.
        return GuildApi.getInstance().editCandidateIntroduce(guild, guild_intro);
    }

    void onEditSuccess(ApiResult apiResult) {
        showEditResult(apiResult);
    }

    /**
     * The error is dropped; passing null sends it down the same reporting path as a failed result.
     */
    void onEditError(Throwable throwable) {
        showEditResult(null);
    }

    /**
     * Shared end point for success and error, so the loading dialog opened in onActivityResult is
     * hidden in both cases.
     */
    void showEditResult(ApiResult apiResult) {
        CommonUtils.checkResult(apiResult, R.string.edit_success, R.string.edit_fail_pls_retry);
        dismissLoading();
    }

    void onNoticeClick(View view) {
        // 进入该公会的公告页面
        ActivityGuildNoticeList.start(activity, guild);
    }

}
