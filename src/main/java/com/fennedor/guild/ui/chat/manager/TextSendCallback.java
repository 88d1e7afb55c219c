/*
 * Maps the IM client's text-send outcome onto one MsgContent through MessageManager. Success marks
 * it sent, an error marks it failed with the error code, and a blacklist rejection is treated as
 * sent.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.MsgContent;

import io.rong.imlib.RongIMClient;

class TextSendCallback extends RongIMClient.SendMessageCallback {
    final MessageManager manager;
    final MsgContent content;

    TextSendCallback(MessageManager manager, MsgContent content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void onSuccess(Integer integer) {
        handleSuccess(integer);
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            manager.updateStatus(content, MsgContent.SEND_SUCCESS);
        } else {
            manager.updateStatus(content, MsgContent.SEND_FAIL, errorCode);
        }
    }

    /**
     * Success path shared with onSuccess; it changes only the send status.
     */
    public void handleSuccess(Integer integer) {
        manager.updateStatus(content, MsgContent.SEND_SUCCESS);
    }
}
