/*
 * Connects AudioRecorder events to a ChatReplyView by updating its countdown text and volume icon,
 * and by asking the owner to dismiss its panel on finish, too short, cancel and error.
 */
package com.fennedor.guild.view;

import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.util.audio.AudioRecorder;
import com.fennedor.guild.util.CommonUtils;

/**
 * 录音回调
 */
class RecordingCallback implements AudioRecorder.RecordingListener {
    final ChatReplyView owner;

    RecordingCallback(final ChatReplyView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTick(final int millSecond) {
        // Integer division truncates, so 2500 ms shows as 2.
        final int leftSecond = millSecond / 1000;
        owner.recordingLeftText.setVisibility(View.VISIBLE);
        owner.recordingLeftText.setText(String.valueOf(leftSecond));
    }

    @Override
    public void onVolumeChanged(final int volume, final long millis) {
        final int icon;
        // Volume is grouped by tens: below 40 shows the first icon, each band from 40 to 89 picks
        // the next one, and 90 or more, or any quotient outside 0 to 8, shows the last.
        switch (volume / 10) {
            case 0:
            case 1:
            case 2:
            case 3:
                icon = R.mipmap.img_recording_0;
                break;
            case 4:
                icon = R.mipmap.img_recording_1;
                break;
            case 5:
                icon = R.mipmap.img_recording_2;
                break;
            case 6:
                icon = R.mipmap.img_recording_3;
                break;
            case 7:
                icon = R.mipmap.img_recording_4;
                break;
            case 8:
                icon = R.mipmap.img_recording_5;
                break;
            default:
                icon = R.mipmap.img_recording_6;
        }
        owner.recordingIcon.setImageResource(icon);
    }

    @Override
    public void onTooShort(final long millis) {
        CommonUtils.showToast("录音时间太短！");
        owner.onPanelDismissRequested();
    }

    @Override
    public void onFinish(final long millis, final String path) {
        owner.onPanelDismissRequested();
        // Length is rounded up to whole seconds: 2001 ms becomes 3, while 2000 ms stays 2.
        int seconds = (int) (millis / 1000);
        if (millis % 1000 > 0) {
            seconds++;
        }
        owner.chatAdapter.sendVoice(path, seconds);
        // Only this path clears the owner's recording flag, after the voice has been handed to the
        // chat adapter.
        owner.recording = false;
    }

    @Override
    public void onCancel() {
        owner.onPanelDismissRequested();
    }

    @Override
    public void onError() {
        CommonUtils.showToast("录音出错，请重试");
        owner.onPanelDismissRequested();
    }
}
