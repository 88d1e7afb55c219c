/*
 * Lets the user report a game missing from the list by typing its name and category and tapping
 * the title bar's submit button. The request is built in a map step after
 * RxHelper.nothingInBackground. It switches back to the main thread and ends in onFeedbackResult.
 * That method hides the loading dialog and reports success or failure with the two strings through
 * CommonUtils.checkResult.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 游戏不在列表时，手动输入游戏名称、类型，提交
 */
public class ActivityFeedbackGameNotIn extends BackTitleActivity {

    private EditText gameNameEdit;
    private EditText categoryEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_game_not_in;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        showBackButton();

        gameNameEdit = (EditText) findView(R.id.edit_game_name);
        categoryEdit = (EditText) findView(R.id.edit_game_category);

        titleBar.setRightText(R.string.submit, FeedbackClickListener.create(this));
    }

    void onSubmitClick(View v) {
        submitFeedback();
    }

    private void submitFeedback() {
        // With an empty game name nothing is sent and no loading dialog appears; the category may
        // be left empty.
        if (!CommonUtils.isEmpty(gameNameEdit)) {
            showLoading(false);
            // Success and error both route into the same consumer. On error it receives null,
            // which checkResult then reports as a failure.
            Action1<ApiResult> consumerNotify = GameNotInFeedbackConsumer.create(this);
            RxHelper.nothingInBackground().map(GameFeedbackFilter.create(this)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameFeedbackConsumer.create(consumerNotify), GameFeedbackErrorConsumer.create(consumerNotify));
        }
    }

    /**
     * The mapped value is ignored; both fields are read when this runs, not when submit is tapped.
     */
    ApiResult buildRequest(Object s) {
        return GuildApi.getInstance().sendRawRequest(CommonUtils.getText(gameNameEdit), CommonUtils.getText(categoryEdit));
    }

    static void notifySuccess(Action1<ApiResult> consumerNotify, ApiResult s) {
        consumerNotify.call(s);
    }

    /**
     * The throwable is discarded; the consumer only sees a null result.
     */
    static void notifyFailure(Action1<ApiResult> consumerNotify, Throwable throwable) {
        consumerNotify.call(null);
    }

    void onFeedbackResult(ApiResult apiResult) {

        dismissLoading();

        CommonUtils.checkResult(apiResult, R.string.feedback_success, R.string.feedback_fail_pls_retyr);

    }

}
