/*
 * Handles the outcome of connecting the IM client with a token. Success is only logged, while a
 * general error or an invalid token is logged and then clears the manager's client field.
 */
package com.fennedor.guild.ui.chat.manager;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class TokenConnectCallback extends RongIMClient.ConnectCallback {
    final MessageManager manager;

    TokenConnectCallback(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String s) {
        logSuccess(s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("ChatManager-->", "onError-->" + errorCode);
        manager.client = null;
    }

    @Override
    public void onTokenIncorrect() {
        Log.d("ChatManager-->", "onTokenIncorrect");
        manager.client = null;
    }

    public void logSuccess(String s) {
        Log.d("ChatManager-->", "onSuccess-->" + s);
    }
}
