/*
 * Stand-in for the RongCloud IM client SDK (outside code no registry serves): a small working replacement,
 * written from the app's callers, that talks over loopback HTTP to the IM side of the server replacement (the
 * im/* methods at the app's AppPaths.BASE_URL). connect() signs in with the token the server issued at login; a
 * sent message goes through the server to its target user, or to the other members of the legion the group id
 * names, and each connected client polls the server on a daemon thread of its own, handing the messages waiting
 * for its user to the receive listener, and a later connect of the same user elsewhere to the connection status
 * listener. One client runs in this process: connecting again replaces it. The app keeps conversations and
 * history itself.
 */
package io.rong.imlib;

import android.net.Uri;

import com.fennedor.guild.AppPaths;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongIMClient {
    private static final int BLOCKED = -3; // the server's answer to a sender its target has blocked
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static RongIMClient current;
    private static int lastMessageId;
    private final String userId;
    private final String token;
    private final String session;
    private volatile boolean connected = true;

    private RongIMClient(String userId, String token, String session) {
        this.userId = userId;
        this.token = token;
        this.session = session;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Calls back before it returns; returns null when the connect failed. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (current != null) {
            current.connected = false; // stopped before the server signs its session out: this connect is no other client
        }
        JSONObject answer = post("im/connect", "token", token);
        if (answer == null || answer.optInt("code") != 0) {
            if (answer == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            } else {
                callback.onTokenIncorrect();
            }
            return null;
        }
        JSONObject data = answer.optJSONObject("data");
        RongIMClient client = current = new RongIMClient(data.optString("user_id"), token, data.optString("session"));
        Thread poller = new Thread(client::poll, "im-poll-" + client.userId);
        poller.setDaemon(true);
        poller.start();
        callback.onSuccess(client.userId);
        return client;
    }

    public void logout() {
        connected = false;
    }

    /** Until this client is logged out or replaced: hands what the server holds for its user to the listeners. */
    private void poll() {
        while (connected) {
            JSONObject answer = post("im/poll", "user_id", userId, "session", session);
            JSONObject data = answer == null ? null : answer.optJSONObject("data");
            if (data == null || !connected) {
                return;
            }
            if (data.optBoolean("kicked")) {
                connected = false;
                if (statusListener != null) {
                    statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                }
                return;
            }
            JSONArray messages = data.optJSONArray("messages");
            for (int k = 0; k < messages.length() && receiveListener != null; k++) {
                JSONObject m = messages.optJSONObject(k);
                receiveListener.onReceived(new Message(++lastMessageId, Conversation.ConversationType.valueOf(m.optString("type")),
                        decode(m), m.optLong("time")), messages.length() - 1 - k);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The server's answer (code, message, data), or null when it can't be reached. */
    private static JSONObject post(String method, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int k = 0; k < keysAndValues.length; k += 2) {
                form.append(k == 0 ? "" : "&").append(keysAndValues[k]).append('=').append(URLEncoder.encode(keysAndValues[k + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(AppPaths.BASE_URL + method).openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(form.toString().getBytes("UTF-8"));
            try (InputStream in = http.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The message kinds the app sends, as the server passes them on. */
    private static JSONObject encode(MessageContent content) throws Exception {
        JSONObject o = new JSONObject().put("kind", content.getClass().getSimpleName()).put("extra", content.getExtra());
        if (content instanceof TextMessage) {
            o.put("text", ((TextMessage) content).getContent());
        } else if (content instanceof VoiceMessage) {
            o.put("uri", String.valueOf(((VoiceMessage) content).getUri())).put("duration", ((VoiceMessage) content).getDuration());
        } else if (content instanceof ImageMessage) {
            Uri thumb = ((ImageMessage) content).getThumUri(), image = ((ImageMessage) content).getRemoteUri();
            o.put("thumb", thumb == null ? null : thumb.toString()).put("uri", image == null ? null : image.toString());
        }
        return o;
    }

    private static MessageContent decode(JSONObject o) {
        MessageContent content;
        switch (o.optString("kind")) {
            case "VoiceMessage":
                content = VoiceMessage.obtain(Uri.parse(o.optString("uri")), o.optInt("duration"));
                break;
            case "ImageMessage":
                content = ImageMessage.obtain(o.has("thumb") ? Uri.parse(o.optString("thumb")) : null, o.has("uri") ? Uri.parse(o.optString("uri")) : null);
                break;
            default:
                content = TextMessage.obtain(o.optString("text"));
        }
        content.setExtra(o.optString("extra", null));
        return content;
    }

    /** Returns null when the server took the message, else why not. */
    private ErrorCode send(Conversation.ConversationType type, String targetId, MessageContent content) {
        JSONObject answer = null;
        try {
            answer = connected ? post("im/send", "user_id", userId, "user_token", token, "type", type.name(),
                    "target_id", targetId, "message", encode(content).toString()) : null;
        } catch (Exception ignored) {
        }
        if (answer != null && answer.optInt("code") == 0) {
            return null;
        }
        return answer != null && answer.optInt("code") == BLOCKED ? ErrorCode.REJECTED_BY_BLACKLIST : ErrorCode.NOT_CONNECTED;
    }

    /**
     * The pushContent and pushData arguments are ignored here, unlike RongCloud, which uses them
     * for the push notification an offline receiver gets.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        ErrorCode error = send(type, targetId, content);
        if (error != null) {
            callback.onError(null, error);
        } else {
            callback.onSuccess(++lastMessageId);
        }
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        ErrorCode error = send(type, targetId, content);
        Message message = new Message(++lastMessageId, type, content, System.currentTimeMillis());
        if (error != null) {
            callback.onError(message, error);
        } else {
            callback.onAttached(message);
            // Progress jumps straight to 100 with no upload, unlike RongCloud, which uploads the
            // image first and reports progress as it goes.
            callback.onProgress(message, 100);
            callback.onSuccess(message);
        }
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist(userId, 1, callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist(userId, 0, callback);
    }

    private void blacklist(String targetId, int blocked, OperationCallback callback) {
        JSONObject answer = connected ? post("im/blacklist", "user_id", userId, "user_token", token, "target_id", targetId, "blocked", String.valueOf(blocked)) : null;
        if (answer != null && answer.optInt("code") == 0) {
            callback.onSuccess();
        } else {
            callback.onError(ErrorCode.NOT_CONNECTED);
        }
    }

    /**
     * Only two codes exist here, while RongCloud's ErrorCode has many more, each with its own
     * numeric value.
     */
    public enum ErrorCode {
        NOT_CONNECTED, REJECTED_BY_BLACKLIST
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Only the kicked state exists here, while RongCloud also reports connected, connecting,
         * disconnected and network unavailable.
         */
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
