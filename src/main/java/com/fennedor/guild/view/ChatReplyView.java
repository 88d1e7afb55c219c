/*
 * Drives a chat input bar with two modes: typed text, and voice recording by pressing and holding
 * the hint text. toggleEmotionPanel switches between them. While typing, initPanel swaps the more
 * button for an animated send button once text appears. Holding the hint starts an AudioRecorder,
 * and moves update the hint and the overlay given by setRecordingView. Releasing over that overlay
 * cancels the clip, and releasing elsewhere stops and keeps it. setRecordingView and
 * setChatAdapter must be called before recording or sending.
 */
package com.fennedor.guild.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.ui.chat.ActivityPickImageWhileChat;
import com.fennedor.guild.ui.chat.ChatAdapter;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.audio.AudioRecorder;
import com.fennedor.guild.util.audio.RecorderConfig;
import com.fennedor.guild.util.rx.TextChanges;

import java.io.File;

public class ChatReplyView extends EmojiReplyView implements View.OnTouchListener {

    /**
     * True from ACTION_DOWN until the gesture ends; it blocks a second start and gates
     * updateRecordHint.
     */
    boolean recording;
    private Rect hintRect = new Rect();
    /**
     * Screen bounds of the recording overlay, refreshed on each hint update and read on release to
     * choose between cancel and send.
     */
    private Rect recordingRect = new Rect();

    private ImageView moreView;
    private View recordingView;
    private ImageView voiceToggle;
    private LinearLayout inputLayout;
    private TextView hintText;

    ImageView recordingIcon;
    private TextView recordingCancelText;
    TextView recordingLeftText;
    ChatAdapter chatAdapter;
    private AudioRecorder recorder;

    public ChatReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatReplyView(Context context) {
        super(context);
    }

    void onMoreClick(View v) {
        openImagePicker();
    }

    void onInputTextChanged(CharSequence s) {
        initPanel();
    }

    void onInputToggleClick(View toggleView) {
        toggleEmotionPanel();
    }

    private void openImagePicker() {
        ActivityPickImageWhileChat.start((BaseActivity) getContext());
    }

    /**
     * Builds the recorder once per view. Each clip goes to a new file from createRecordFile, and a
     * RecordingCallback holding this view receives the recorder's events.
     */
    private void initRecorder() {
        if (null == recorder) {
            RecorderConfig config = new RecorderConfig();
            config.setFileSupplier(ChatReplyView::createRecordFile);
            recorder = new AudioRecorder(config);
            recorder.setCallback(new RecordingCallback(this));
        }
    }

    /**
     * Returns the recording overlay and hint texts to their idle state.
     */
    final void onPanelDismissRequested() {
        recordingView.setVisibility(GONE);
        hintText.setText(R.string.press_to_speak);
        recordingCancelText.setText(R.string.slide_up_cancel_record);
        recordingLeftText.setVisibility(INVISIBLE);
    }


    @Override
    protected void initViews() {
        super.initViews();
        moreView = (ImageView) ViewUtils.findViewWithClick(this, R.id.iv_more, this::onMoreClick);
        hintText = (TextView) ViewUtils.findView(this, R.id.tv_record);
        voiceToggle = (ImageView) ViewUtils.findViewWithClick(this, R.id.img_input_voice_toggle, this::onInputToggleClick);
        hintText.setOnTouchListener(this);
        inputLayout = (LinearLayout) ViewUtils.findView(this, R.id.ll_input);
        // Each text change re-runs initPanel so the send and more buttons follow the input.
        TextChanges
                .observeText(editText)
                .subscribe(this::onInputTextChanged);
    }

    @Override
    protected void sendMessage() {
        String input = editText.getText().toString();
        // Whitespace-only input is ignored and left in the field. Any other input clears the field
        // before the text goes to chatAdapter.
        if (input.trim().length() > 0) {
            editText.setText(null);
            chatAdapter.sendText(input);
        }
    }

    void toggleEmotionPanel() {
        // A visible input row means text mode is on, so this branch switches to voice mode: it
        // closes the keyboard and panel, shows the hint and brings back the more button.
        if (inputLayout.isShown()) {
            CommonUtils.hideKeyboard(editText);
            voiceToggle.setImageResource(R.drawable.selector_but_chat_input);
            inputLayout.setVisibility(GONE);
            hintText.setVisibility(VISIBLE);
            dismissPanel();
            if (!moreView.isShown()) {
                moreView.setVisibility(VISIBLE);
                sendView.setVisibility(INVISIBLE);
            }
        } else {
            voiceToggle.setImageResource(R.drawable.selector_but_chat_voice);
            inputLayout.setVisibility(VISIBLE);
            hintText.setVisibility(GONE);
            CommonUtils.showKeyboard(editText);
            editText.requestFocus();
            initPanel();
        }
    }

    private void initPanel() {
        // Non-empty text shows send, and empty text shows more. The isShown check runs the
        // animation only when send first appears.
        if (!CommonUtils.isEmpty((TextView) editText)) {
            if (!sendView.isShown()) {
                sendView.setVisibility(VISIBLE);
                moreView.setVisibility(INVISIBLE);

                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.7f, 1);
                PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1);
                PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1);
                // Send fades in from 0.7 alpha and grows from 95% to full scale over 100 ms.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sendView, alpha, sx, sy).setDuration(100);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
            }
        } else {
            if (!moreView.isShown()) {
                moreView.setVisibility(VISIBLE);
                sendView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_chat_reply;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        boolean handled = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (recording) {
                    // Ignores a second down while a recording is active and reports the event as
                    // unhandled.
                    return false;
                }
                initRecorder();
                recorder.start();
                // Runs after start but before recording is set, so updateRecordHint returns at
                // once here and the overlay first appears on a move.
                updateRecordHint(event);
                recording = true;
                break;
            case MotionEvent.ACTION_MOVE:
                updateRecordHint(event);
                break;
            case MotionEvent.ACTION_UP:
                // check input in the whole screen
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                if (recordingRect.contains(x, y)) {
                    recorder.cancel();
                } else {
                    recorder.stop();
                }
                recording = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the clip.
                recorder.cancel();
                recording = false;
                break;
        }
        return handled;
    }

    private void updateRecordHint(MotionEvent event) {
        if (!recording) {
            return;
        }
        // Global visible rects are in screen coordinates, the same space as getRawX and getRawY.
        hintText.getGlobalVisibleRect(hintRect);
        this.recordingView.getGlobalVisibleRect(recordingRect);

        this.recordingView.setVisibility(VISIBLE);

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (recordingRect.contains(x, y)) { // should be used by raw x, raw y
            // Inside the overlay the hint says that releasing cancels sending; outside it, the
            // hint says that releasing sends the recording.
            hintText.setText("松开手指，取消发送");
            recordingCancelText.setText(R.string.release_cancel);
        } else {
            hintText.setText("松开手指，发送录音");
            recordingCancelText.setText(R.string.slide_up_cancel_record);
        }
    }

    static File createRecordFile() {
        // Each clip gets a generated amr file name under RECORD_DIR.
        return new File(AppPaths.RECORD_DIR, CommonUtils.generateFileName("amr"));
    }

    public void setChatAdapter(ChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    public void setRecordingView(View recordingView) {
        this.recordingView = recordingView;
        // Looks up the overlay's icon and texts once, so the view passed here must contain those
        // ids.
        this.recordingIcon = (ImageView) ViewUtils.findView(recordingView, R.id.img_recording);
        this.recordingCancelText = (TextView) ViewUtils.findView(recordingView, R.id.txt_recording_cancel);
        this.recordingLeftText = (TextView) ViewUtils.findView(recordingView, R.id.txt_recording_left);
    }

}
