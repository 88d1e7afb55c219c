/*
 * Lists comments left on a candidate and lets the user post new ones through an emoji reply bar.
 * Paging comes from the TitleBarActivity base: refresh asks for comments from "0", and loading
 * more passes the id of the adapter's last item. onSend runs the comment request through an Rx
 * chain. Both success and error end in handleSendResult, which puts a new comment at the top and
 * clears the sending flag. The candidate comes from the "data" extra.
 */
package com.fennedor.guild.ui.candidate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import rx.Observable;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.CandidateMessage;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.EmojiReplyView;
import com.fennedor.guild.view.KBHeightDetectorRelativeLayout;

public class ActivityCandidateMessageList extends TitleBarActivity<CandidateMessage> implements
        EmojiReplyView.OnSendListener {
    /**
     * Set from the candidate extra; used by the send, refresh and load-more requests.
     */
    private String candidateId;
    private EmojiReplyView commentFrame;
    /**
     * True from the start of a send until its result or error is handled. A second send in that
     * window shows a wait toast and is dropped.
     */
    private boolean sending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_candidate_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent i = getIntent();
        Candidate candidate = (Candidate) CommonUtils.getExtra(i, "data");
        if (CommonUtils.isDataMissing(activity, candidate)) {
            return;
        }
        this.candidateId = candidate.getId();

        setTitleRes(R.string.leave_message);
        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showBackButton();

        commentFrame = findView(R.id.comment_frame);
        KBHeightDetectorRelativeLayout root = findView(R.id.root);
        // The reply bar listens to the root layout for keyboard height changes, which works
        // together with the adjust-resize input mode set above.
        commentFrame.registerKeyboardListener(root);
        commentFrame.setOnSendListener(this);
    }

    @Override
    public void onSend(String text) {
        if (CommonUtils.showToastIf(sending, R.string.leave_ing_message_pls_wait)) {
            return;
        }
        sending = true;
        // sendRequest runs inside the chain, so the thread it runs on is decided by
        // RxHelper.transformer; the result and any error are routed to the two handlers.
        Observable.just(text).map(this::sendRequest)
                .compose(RxHelper.transformer())
                .subscribe(this::handleResult, this::onSendError);

    }

    ApiResult sendRequest(String text) {
        return GuildApi.getInstance().commentCandidate(candidateId, text);
    }

    void handleResult(ApiResult result) {
        handleSendResult(result);
    }

    void onSendError(Throwable e) {
        // An error is treated as a null result, so the same failure path runs and the sending flag
        // is still reset.
        handleSendResult(null);
    }

    private void handleSendResult(ApiResult result) {
        // A successful reply carrying a CandidateMessage is inserted at index 0 so the newest
        // comment shows first. The empty view is hidden because the list now has at least one
        // item.
        if (CommonUtils.checkResult(result, R.string.leave_message_fail_pls_retry)) {
            if (result.data instanceof CandidateMessage) {
                adapter.insertItem((CandidateMessage) result.data, 0);
                setEmptyVisible(false);
            }
        }
        // Reset whatever the outcome, so a failed send does not block later ones.
        sending = false;
    }

    @Override
    public void onBackPressed() {
        // When dismissPanel returns true, the back press only closes the reply panel.
        if (commentFrame.dismissPanel()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected BaseListAdapter<CandidateMessage> createAdapter() {
        return new MessageAdapter(activity);
    }

    class MessageAdapter extends BaseListAdapter<CandidateMessage> {

        public MessageAdapter(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected void bindView(View convertView, int position) {
            CandidateMessage bean = getItem(position);

            bindText(convertView, R.id.tv_name, bean.getUserName());
            bindText(convertView, R.id.tv_time, CommonUtils.formatTime(bean.getTime()));
            bindText(convertView, R.id.tv_content, EmojiReplyView.toEmojiText(bean.getContent()));

            // bindImage returns the avatar view; tapping it opens the commenter's profile.
            bindImage(convertView, R.id.iv_avatar, bean.getUserAvatar()).setOnClickListener(v -> openUserDetail(bean, v));
        }

        void openUserDetail(CandidateMessage bean, View view) {
            ActivityUserDetail.start(activity, bean.getUser());
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_message_for_mm;
        }
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Loading more is keyed by the id of the last loaded comment, while refresh starts from
        // "0".
        return GuildApi.getInstance().loadCandidateComments(candidateId, adapter.getLastItem().getId());
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadCandidateComments(candidateId, "0");
    }
}
