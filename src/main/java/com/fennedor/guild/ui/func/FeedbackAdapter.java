/*
 * Chat-style list adapter for feedback messages. Other people's messages render on the left with a
 * fixed service name and avatar, and the user's own render on the right with a send-state
 * indicator. sendText appends a message in the sending state and dispatchSend posts it through an
 * Rx chain. FeedbackSendSuccessAction or FeedbackSendErrorAction brings the outcome back on the
 * main thread to onSendResult, which updates that same Feedback object and redraws the list. A
 * failed message shows an icon whose FeedbackResendListener calls resendFeedback.
 */
package com.fennedor.guild.ui.func;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.HolderAdapter;
import com.fennedor.guild.entity.Feedback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.EmojiReplyView;

public class FeedbackAdapter extends HolderAdapter<Feedback> {
  public FeedbackAdapter(BaseActivity activity) {
    super(activity);
  }

  void onSendFailure(Feedback feedback, Throwable throwable) {
    onSendResult(null, feedback);
  }

  /**
   * Send status is 0 after success, 1 while sending and 2 after failure, and bindView shows the
   * progress bar for 1 and the retry icon for 2. The item is changed in place, so
   * notifyDataSetChanged is needed to redraw it.
   */
  private void onSendResult(ApiResult apiResult, Feedback feedback) {
    if (CommonUtils.isSuccess(apiResult)) {
      feedback.setSendStatus(0);
    } else {
      feedback.setSendStatus(2);
    }
    notifyDataSetChanged();
  }

  void onSendSuccess(Feedback feedback, ApiResult apiResult) {
    onSendResult(apiResult, feedback);
  }

  static ApiResult sendFeedback(Feedback feedback, Object whatever) {
    return GuildApi.getInstance().feedback(feedback);
  }

  private void dispatchSend(Feedback feedback) {
    rx.Subscription subscription = RxHelper.nothingInBackground()
        .map(FeedbackSendFunc.create(feedback))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(FeedbackSendSuccessAction.create(this, feedback),
            FeedbackSendErrorAction.create(this, feedback));
    onSubscription(subscription);
  }

  @Override public View inflateItem(int position, ViewGroup parent) {
    // View type 0, for messages that are not the user's, uses the left layout; any other type uses
    // the right layout.
    switch (getItemViewType(position)) {
      case 0:
        return inflater.inflate(R.layout.item_feedback_left, parent, false);
    }
    return inflater.inflate(R.layout.item_feedback_right, parent, false);
  }

  @Override protected void bindView(View view, int position) {
    Feedback item = getItem(position);
    int itemViewType = getItemViewType(position);
    ImageView avatarView = (ImageView) findView(view, R.id.img_avatar);
    if (itemViewType == 0) {
      bindText(view, R.id.txt_name, (CharSequence) "草莓小妹");
      avatarView.setImageResource(R.mipmap.img_service_avatar);
    } else {
      activity.loadAvatar(avatarView, UserSession.getAvatar());
      int sendStatus = item.getSendStatus();
      findView(view, R.id.progress_sending).setVisibility(sendStatus == 1 ? View.VISIBLE : View.GONE);
      ImageView sendFailView = (ImageView) findView(view, R.id.img_send_fail);
      sendFailView.setVisibility(sendStatus == 2 ? View.VISIBLE : View.GONE);
      // The listener is cleared when the item has not failed, so a row view bound earlier to a
      // failed item doesn't keep a resend handler.
      sendFailView.setOnClickListener(sendStatus != 2 ? null : FeedbackResendListener.create(this, item));
    }
    ((TextView) findView(view, R.id.txt_content)).setText(EmojiReplyView.toEmojiText(item.getContent()));
    TextView timeView = (TextView) findView(view, R.id.txt_time);
    boolean showTime;
    // The first row always shows its time. A later row shows it only when its parseTime value
    // exceeds the previous row's by more than 60000: 1000 then 62000 gives 61000 and is shown,
    // while 1000 then 50000 gives 49000 and is hidden.
    if (position > 0) {
      Feedback preItem = getItem(position - 1);
      long preTime = CommonUtils.parseTime(preItem.getTime());
      long curTime = CommonUtils.parseTime(item.getTime());
      showTime = (curTime - preTime > 60000L);
    } else {
      showTime = true;
    }
    timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
    if (showTime) {
      timeView.setText(CommonUtils.formatTime(item.getTime()));
    }
  }

  void resendFeedback(Feedback item, View sendFailView) {
    // Returning to status 1 swaps the retry icon for the progress bar before the request is sent
    // again.
    item.setSendStatus(1);
    notifyDataSetChanged();
    dispatchSend(item);
  }

  public void sendText(String text) {
    Feedback feedback = new Feedback();
    feedback.setContent(text);
    feedback.setUserId(UserSession.getCurrentUserId());
    feedback.setTime(CommonUtils.currentTime());
    // Starts in the sending state so the new row first renders with the progress bar.
    feedback.setSendStatus(1);
    feedback.setType(1);
    addItem(feedback);
    int count = getCount();
    listView.setSelection(count);
    dispatchSend(feedback);
  }

  @Override public int getItemViewType(int position) {
    Feedback item = getItem(position);
    // Returns only 0 or 1, which must stay in line with inflateItem and getViewTypeCount.
    return (!item.isMy()) ? 0 : 1;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }
}
