/*
 * Turns the IM client's image upload callbacks into status updates on one MsgContent through its
 * MessageManager. Progress reports store the percentage and mark the message in progress, success
 * marks it sent, and errors mark it failed along with the error code.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ImageSendCallback extends RongIMClient.SendImageMessageCallback {
    final MessageManager manager;
    final MsgContent content;

    ImageSendCallback(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // A blacklist rejection is reported as a successful send, with no error code attached.
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            manager.updateStatus(content, MsgContent.SEND_SUCCESS);
        } else {
            manager.updateStatus(content, MsgContent.SEND_FAIL, errorCode);
        }
    }

    @Override
    public void onProgress(Message message, int i) {
        content.setProgress(i);
        manager.updateStatus(content, MsgContent.SEND_ING);
    }

    @Override
    public void onSuccess(Message message) {
        manager.updateStatus(content, MsgContent.SEND_SUCCESS);
    }
}
