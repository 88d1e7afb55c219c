/*
 * Wraps a caller's IM operation callback so that, however the operation ends, the manager's
 * blacklistPending flag is cleared before the caller is notified. On success it also saves the
 * shield setting for the conversation in preferences.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.util.prefs.AppPreferences;

import io.rong.imlib.RongIMClient;

class SyncOperationCallback extends RongIMClient.OperationCallback {
    final MessageManager manager;
    final String conversationId;
    final boolean syncFlag;
    final RongIMClient.OperationCallback callback;

    SyncOperationCallback(MessageManager manager, String conversationId,
                          boolean syncFlag, RongIMClient.OperationCallback callback) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.syncFlag = syncFlag;
        this.callback = callback;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        manager.blacklistPending = false;
        callback.onError(errorCode);
    }

    @Override
    public void onSuccess() {
        manager.blacklistPending = false;
        // Preferences are written only on success, so a failed call leaves the stored shield value
        // unchanged.
        AppPreferences.setShield(conversationId, syncFlag);
        callback.onSuccess();
    }
}
