/*
 * Stand-in for the RongCloud IM client SDK (outside code no registry serves): a small working replacement
 * on this device only, written from the app's callers. connect() takes the token the server replacement
 * hands out at login, "<user id>-<random>" (the app connects only with one), and the user id in it as the
 * IM id; a sent message is answered at once, and a private message addressed to the connected user reaches
 * the receive listener. The app keeps conversations and history itself.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static OnReceiveMessageListener receiveListener;
    private static int lastMessageId;
    private final String userId;
    private boolean connected = true;

    private RongIMClient(String userId) {
        this.userId = userId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** The one status the app acts on, being signed out by another client, never comes here. */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        String userId = token.split("-")[0];
        RongIMClient client = new RongIMClient(userId);
        callback.onSuccess(userId);
        return client;
    }

    public void logout() {
        connected = false;
    }

    /** Returns the sent message, or null when this client is logged out. */
    private Message send(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (!connected) {
            return null;
        }
        Message message = new Message(++lastMessageId, type, content, System.currentTimeMillis());
        if (type == Conversation.ConversationType.PRIVATE && userId.equals(targetId) && receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
        return message;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        Message message = send(type, targetId, content);
        if (message == null) {
            callback.onError(null, ErrorCode.NOT_CONNECTED);
        } else {
            callback.onSuccess(message.getMessageId());
        }
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        Message message = send(type, targetId, content);
        if (message == null) {
            callback.onError(null, ErrorCode.NOT_CONNECTED);
        } else {
            callback.onAttached(message);
            callback.onProgress(message, 100);
            callback.onSuccess(message);
        }
    }

    /** Nobody else sends to this device, so blocking someone only succeeds. */
    public void addToBlacklist(String userId, OperationCallback callback) {
        callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        callback.onSuccess();
    }

    public enum ErrorCode {
        NOT_CONNECTED, REJECTED_BY_BLACKLIST
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
