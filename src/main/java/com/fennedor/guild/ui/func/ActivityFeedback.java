/*
 * Shows the user's feedback conversation with an emoji reply bar below it. The list is filled by a
 * single refresh request. replaceItems puts a fixed greeting at the top when the adapter is empty,
 * then appends the loaded items and scrolls to the end. Text sent from the reply bar goes to
 * FeedbackAdapter.sendText. onListTouch and onBackPressed both close the emoji panel before doing
 * anything else.
 */
package com.fennedor.guild.ui.func;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Feedback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.EmojiReplyView;
import com.fennedor.guild.view.KBHeightDetectorRelativeLayout;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.List;

/**
 * 反馈页面
 */
public class ActivityFeedback extends TitleBarActivity<Feedback> implements EmojiReplyView.OnSendListener {

    private EmojiReplyView commentInput;

    /**
     * Closes the panel on the first touch of a gesture. It returns false so the list still
     * receives the touch and can scroll.
     */
    boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            commentInput.closePanel();
        }
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        hideDivider();
        // Feedback loads in one request, so load-more is turned off; createMoreRequest returns
        // null to match.
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
        // Resize lets the layout shrink above the keyboard, and the keyboard starts out hidden.
        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        commentInput = (EmojiReplyView) findView(R.id.comment_frame);
        KBHeightDetectorRelativeLayout rootView = (KBHeightDetectorRelativeLayout) findView(R.id.root);
        // The reply bar watches the root layout for changes in keyboard height.
        commentInput.registerKeyboardListener(rootView);
        commentInput.setOnSendListener(this);

        listView.setOnTouchListener(FeedbackTouchListener.create(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadFeedbacks();
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }

    @Override
    protected BaseListAdapter<Feedback> createAdapter() {
        return new FeedbackAdapter(activity);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel. The activity goes back only when nothing was dismissed.
        boolean dismiss = commentInput.dismissPanel();
        if (!dismiss) {
            super.onBackPressed();
        }
    }

    @Override
    protected void replaceItems(List<Feedback> items) {
        // The greeting is added only while the list is empty, so it is inserted once, at position
        // 0, ahead of the loaded items. It is stamped with the current user and time, type 2 and
        // send status 0.
        if (adapter.isEmpty()) {
            Feedback feedback = new Feedback();
            feedback.setContent("你好,请问有什么问题。小莓第一时间为你解答。");
            feedback.setUserId(UserSession.getCurrentUserId());
            feedback.setTime(CommonUtils.currentTime());
            feedback.setSendStatus(0);
            feedback.setType(2);
            adapter.insertItem(feedback, 0);
        }
        if (CommonUtils.isNotEmpty(items)) {
            adapter.addItems(items);
            // Jumps to the last row. Pull-to-refresh is turned off once items have loaded.
            listView.setSelection(adapter.getCount());
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onSend(String content) {
        ((FeedbackAdapter) adapter).sendText(content);
    }
}
