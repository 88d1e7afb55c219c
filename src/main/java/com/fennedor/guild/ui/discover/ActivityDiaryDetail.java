/*
 * Shows one diary with its comment list, where the diary is a Diary extra under "diary" that may
 * carry only an id when opened through startById. A DiaryViewHolder header binds the diary, and
 * the adapter starts with the comments the diary already carries. Refresh and load-more requests
 * fetch the diary detail again, replace the diary field, and post a main-thread callback. Comments
 * typed in the EmojiReplyView reach onSend. That path is gated by login and the commenting flag,
 * built off the main thread, and settled in handleCommentResult. Bus events insert new comments
 * for this diary at the top, or close the screen when the diary is deleted.
 */
package com.fennedor.guild.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.MenuDialog;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.DiaryComment;
import com.fennedor.guild.event.DiaryCommentEvent;
import com.fennedor.guild.event.DiaryDeleteEvent;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.EmojiReplyView;
import com.fennedor.guild.view.KBHeightDetectorRelativeLayout;

public class ActivityDiaryDetail extends TitleBarActivity<DiaryComment> implements EmojiReplyView.OnSendListener {

    /**
     * Replaced by each successful refresh or load-more result; its id drives every request and the
     * matching of incoming events.
     */
    private Diary diary;
    private DiaryViewHolder diaryHeader;
    /**
     * The comment being answered. Null means the next send comments on the diary itself; the
     * current value is sent along in createCommentRequest.
     */
    private DiaryComment replyTarget;
    private EmojiReplyView replyView;
    private EditText replyEdit;
    /**
     * Set to true in onSend and cleared in handleCommentResult, so a second send while one is in
     * flight only shows a wait toast.
     */
    private boolean commenting;

    final void bindDiary() {
        diaryHeader.bind(diary);
    }

    final void bindDiaryHeader() {
        diaryHeader.bind(diary);
    }

    /**
     * The param argument is not used. The request reads replyTarget at the moment it runs, so
     * changing the target before the background step runs changes who is answered.
     */
    ApiResult createCommentRequest(String content, Object param) {
        return GuildApi.getInstance().commentDiary(diary.getId(), content, replyTarget);
    }

    public static void start(Activity activity, Diary diary) {
        startWithComment(activity, diary, false);
    }

    public static void startWithComment(Activity activity, Diary diary, boolean openCommentPanel) {
        Intent intent = new Intent(activity, ActivityDiaryDetail.class);
        intent.putExtra("diary", diary);
        intent.putExtra("comment", openCommentPanel);
        activity.startActivity(intent);
    }

    /**
     * An empty id does nothing. Otherwise a Diary holding only the id is passed on, and the rest
     * of the diary comes from the refresh request.
     */
    public static void startById(Activity activity, String diaryId){
        if(!CommonUtils.isEmpty(diaryId)){
            Diary diary = new Diary();
            diary.setId(diaryId);
            start(activity,diary);
        }
    }

    /**
     * Clears the input, sets the hint and target, and opens the keyboard only when the emoji panel
     * is not already showing.
     */
    void setReplyTarget(String hint, DiaryComment comment, View view) {
        replyEdit.setText(null);
        replyEdit.setHint(hint);
        this.replyTarget = comment;
        if (!replyView.isPanelShown()) {
            CommonUtils.showKeyboard(replyEdit);
        }
    }

    /**
     * On finger up, closes the emoji panel; if nothing has been typed, it drops the reply target
     * and restores the default "评论" hint. Returning false leaves the touch unconsumed, so the list
     * still handles it.
     */
    boolean onReplyTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            replyView.closePanel();
            if (CommonUtils.isEmpty(replyEdit)) {
                replyTarget = null;
                replyEdit.setHint("评论");
            }
        }
        return false;
    }

    @Override
    protected void updateEmptyView(ApiResult apiResult) {

    }

    private void onCommentError(ApiResult result) {
        handleCommentResult(result);
    }

    void onCommentFailure(Throwable throwable) {
        handleCommentResult(null);
    }

    /**
     * Both success and failure end here, and failures arrive with a null result. The keyboard is
     * hidden only when checkResult returns false. Commenting is cleared in every case, so the next
     * send is allowed.
     */
    void handleCommentResult(ApiResult result) {
        if (!CommonUtils.checkResult(result, R.string.comment_faile_pls_retry)) {
            CommonUtils.hideKeyboard(replyEdit);
        }
        commenting = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        diary = CommonUtils.getExtra(getIntent(), "diary");
        // When the diary extra is missing, setup stops before the reply view and listeners are
        // wired.
        if (CommonUtils.isDataMissing(activity, diary)) {
            return;
        }
        replyView = (EmojiReplyView) findView(R.id.emoji_reply_view);
        KBHeightDetectorRelativeLayout parent = findView(R.id.root);
        replyView.registerKeyboardListener(parent);
        replyView.setOnSendListener(this);
        replyEdit = replyView.editText;

        // A true "comment" extra, set by startWithComment, opens the keyboard after a 100 ms
        // delay.
        if (getIntent().getBooleanExtra("comment", false)) {
            CommonUtils.showKeyboardDelayed(replyEdit, 100);
        }

        listView.setOnTouchListener(DiaryDetailTouchListener.create(this));
        showBackButton();
        setTitleRes(R.string.diary_detail);
        hideDivider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    public void onBackPressed() {
        // dismissPanel returns true when it closed an open panel; in that case Back only closes
        // the panel and the screen stays.
        if (!replyView.dismissPanel()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The comment is looked up by the row id cast to int; when no comment is found, the click
        // does nothing.
        DiaryComment comment = adapter.getItem((int) id);
        if (comment != null) {
            // 尚未选择回复对象，或点击的是正在回复的同一用户
            if (replyTarget == null || CommonUtils.isAllEqual(comment.getUserId(), replyTarget.getUserId())) {
                replyTarget = comment;

                if (!replyView.isPanelShown()) {
                    CommonUtils.showKeyboard(replyEdit);
                }
                replyEdit.setHint(String.format("回复 %s:", replyTarget.getUserName()));
                return;
            }

            // 否则，弹出菜单
            String text = String.format("回复 %s", comment.getUserName());
            // Tapping a different user's comment while a reply target is already set does not
            // switch targets directly. Instead it shows a one-item menu whose listener gets the
            // reply text and that comment.
            MenuDialog.MenuItem replyItem = new MenuDialog.MenuItem(text, DiaryCommentClickListener2.create(this, text, comment));
            new MenuDialog.MenuBuilder().addItem(replyItem).build().show(activity);
        }
    }

    @Override
    public void initWindow() {
        // With adjust-resize the window shrinks when the keyboard opens, so the reply bar stays
        // visible above it.
        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected BaseListAdapter<DiaryComment> createAdapter() {
        DiaryCommentAdapter commentAdapter = new DiaryCommentAdapter(activity);
        // The adapter is seeded with the comments carried inside the diary, before any refresh
        // result arrives.
        commentAdapter.addItems(diary.getCommentList());
        return commentAdapter;
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Load-more passes the last loaded comment's id as the paging point, while refresh passes
        // "0". On success the diary is swapped, and the header update is posted with
        // runOnMainThread rather than done here.
        ApiResult result = GuildApi.getInstance().loadDiaryDetail(diary.getId(), adapter.getLastItem().getId());
        if (result.isSuccess() && result.extra instanceof Diary) {
            diary = (Diary) result.extra;
            RxHelper.runOnMainThread(DiaryDetailSecondCallback.create(this));
        }
        return result;
    }

    @Override
    protected void initHeader() {
        diaryHeader = new DiaryViewHolder(activity);
        diaryHeader.setReplyView(replyView);
        listView.addHeaderView(diaryHeader.getRootView());
        addDisposable(diaryHeader);
        diaryHeader.bind(diary);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        ApiResult result = GuildApi.getInstance().loadDiaryDetail(diary.getId(), "0");
        if (result.isSuccess() && result.extra instanceof Diary) {
            diary = (Diary) result.extra;
            RxHelper.runOnMainThread(DiaryDetailFirstCallback.create(this));
        }
        return result;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof DiaryCommentEvent) {
            DiaryComment comment = ((DiaryCommentEvent) event).comment;
            // Only comments whose diary id matches this diary are inserted, at index 0, so they
            // appear first.
            if (CommonUtils.isAllEqual(comment.getDiaryId(), diary.getId())) {
                adapter.insertItem(comment, 0);
            }
        } else if (event instanceof DiaryDeleteEvent) {
            // This local shadows the field, so the comparison uses this.diary for the open diary
            // and the event's diary for the deleted one.
            Diary diary = ((DiaryDeleteEvent) event).diary;
            if (CommonUtils.isAllEqual(this.diary.getId(), diary.getId())) {
                finish();
            }
        }
    }

    @Override
    public void onSend(String content) {
        // Proceeds only when requireLogin returns false and showToastIf returns false, which here
        // means no comment is already in flight.
        if (!ActivityLogin.requireLogin(activity) && !CommonUtils.showToastIf(commenting, R.string.comment_ing_pls_wait)) {
            commenting = true;

            // Builds the comment request in the background via DiaryDetailKeyedFunction, then
            // switches to the main thread to hand the result or error to the two actions.
            onSubscription(RxHelper.nothingInBackground()
                    .map(DiaryDetailKeyedFunction.create(this, content))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(DiaryDetailResultAction.create(this), DiaryDetailErrorAction.create(this)));
        }
    }
}
