/*
 * Handles the result of a Rong IM client operation for ActivityChat: a failure shows the
 * operate_fail toast, and a success refreshes the chat's shield icon through updateShieldIcon.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;

import io.rong.imlib.RongIMClient;

class ChatOperationCallback extends RongIMClient.OperationCallback {
    final ActivityChat chat;

    ChatOperationCallback(ActivityChat chat) {
        this.chat = chat;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        CommonUtils.showToast(R.string.operate_fail);
    }

    @Override
    public void onSuccess() {
        chat.updateShieldIcon();
    }
}
