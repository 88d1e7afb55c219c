/*
 * Central chat service built on RongIMClient. Outgoing messages are assembled from the current
 * conversation and the user session, saved in MessageStore and the conversation cache, converted
 * to Rong text, voice or image content and sent; send results come back through updateStatus to
 * the MessageListeners. Incoming messages are stored, reported to listeners as progress, merged
 * into the conversation cache and turned into system notifications. A static per-conversation
 * unread map drives the notification text and the UnreadStateEvent posted on RxBus.
 * Conversation-list listeners are held by ConversationManager, not here. setCurrentConversation
 * must be called before any build* or loadHistory call.
 */
package com.fennedor.guild.ui.chat.manager;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.fennedor.guild.App;
import com.fennedor.guild.R;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.event.UnreadStateEvent;
import com.fennedor.guild.notification.ChatNotification;
import com.fennedor.guild.ui.ActivityMain;
import com.fennedor.guild.ui.chat.ActivityChat;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotManager;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageManager {

    /**
     * Maps each conversation cid to its latest unread count as seen by showNotification. It is
     * static, so it is shared by every MessageManager, and its size is the number of conversations
     * with pending notifications.
     */
    private static final Map<String, Integer> unreadCounts = new HashMap<>();
    RongIMClient client;
    /**
     * Set when a blacklist call starts. While it is true, later setBlacklisted calls are dropped.
     */
    boolean blacklistPending;
    private Conversation currentConversation;
    private List<MessageListener> messageListeners = new ArrayList<>(1);
    private MessageStore store;
    private ConversationManager cache;
    private String cachedExtras;
    private RongIMClient.ConnectionStatusListener connectionListener;
    /**
     * Time of the last notification that was not silenced. It is used for the one-second quiet
     * window.
     */
    private long lastNotifyTime;

    /**
     * Registers the receive and connection-status listeners on RongIMClient's static setters, so
     * creating the instance is what hooks this object into incoming traffic.
     */
    private MessageManager() {
        store = MessageStore.getInstance();
        cache = ConversationManager.getInstance();
        RongIMClient.setOnReceiveMessageListener((message, left) -> onReceived(message, left));
        connectionListener = new ConnectionChangeHandler(this);
        RongIMClient.setConnectionStatusListener(connectionListener);
    }

    public static MessageManager getInstance() {
        return InstanceCache.getInstance(MessageManager.class);
    }

    /**
     * Returns a two-slot array: index 0 is the compressed full image and index 1 is a smaller
     * thumbnail made from that compressed file. If the first compression returns null, both slots
     * stay null; if only the thumbnail fails, slot 1 is null.
     */
    public static Uri[] buildImageUris(String image) {
        File imageFile = CommonUtils.compressImage(image, (1024 * 1024), 2048);
        Uri[] imageUris = new Uri[2];
        if (imageFile != null) {
            imageUris[0] = Uri.fromFile(imageFile);
            File thumbFile = CommonUtils.compressImage(imageFile.getAbsolutePath(), (128 * 1024), 256);
            if (thumbFile != null) {
                imageUris[1] = Uri.fromFile(thumbFile);
            }
        }
        return imageUris;
    }

    private static void logError(Throwable throwable) {

    }

    /**
     * The methods down to sendContent are thin adapters for the Rx map/subscribe lambdas. Their
     * extra parameters are ignored.
     */
    MessageContent toRongContent(MsgContent content, MsgContent previous) {
        return toRongMessage(content);
    }

    MsgContent processSend(MsgContent content, Object o) {
        return saveAndSend(content);
    }

    MsgContent toContent(Message message, Object o) {
        return store.insertMessage(message);
    }

    private MsgContent cacheContent(MsgContent content, Object o) {
        return store.updateSendStatus(content);
    }

    final Conversation toConversation(MsgContent content) {
        return cache.updateForReceived(content);
    }

    final MsgContent ensureSentContent(MsgContent content) {
        return ensureSent(content);
    }

    /**
     * Passes the status on to every listener's onProgress; for received messages this is the Rong
     * "left" count.
     */
    MsgContent withStatus(int status, MsgContent content) {
        return notifySent(content, status);
    }

    private MsgContent notifySent(MsgContent content, int status) {
        for (MessageListener listener : messageListeners) {
            listener.onProgress(content, status);
        }
        return content;
    }

    void sendContent(MsgContent content, MessageContent rongMsg) {
        sendMessage(content, rongMsg);
    }

    /**
     * Status 0 calls onSent, status 1 calls onSaved, and any other value calls onFailed with the
     * first error code, or null if none was given. The content passed to listeners is the original
     * object, not the mapped one.
     */
    private void notifyStatus(int status, MsgContent content, RongIMClient.ErrorCode[] errors, MsgContent c) {
        for (MessageListener listener : messageListeners) {
            if (status == 0) {
                listener.onSent(content);
            } else if (status == 1) {
                listener.onSaved(content);
            } else {
                listener.onFailed(content, CommonUtils.firstOrDefault(errors, null));
            }
        }
    }

    /**
     * Updates the conversation cache for any non-null content whose status is not 1, so a finished
     * or failed send refreshes the conversation preview.
     */
    private MsgContent ensureSent(MsgContent content) {
        if (content != null && content.getSendStatus() != 1) {
            cache.updateForSent(content);
        }
        return content;
    }

    /**
     * Nothing is shown while a screen from the ui.chat package is on top. A null conversation is
     * also ignored.
     */
    private void showNotification(Conversation chat) {
        if (chat != null) {
            ComponentName topActivity = CommonUtils.getTopActivity();
            if (topActivity != null && topActivity.getClassName().startsWith("com.fennedor.guild.ui.chat")) {
                return;
            }

            ChatNotification notification = new ChatNotification();
            Bundle bundle = null;
            Class<?> target;

            String cid = chat.getCid();
            int unreadCount = chat.getUnreadCount();
            // Recording the count before measuring the map size means the current conversation
            // always counts toward summuryCount.
            unreadCounts.put(cid, unreadCount);
            int summuryCount = unreadCounts.size();

            // With one conversation pending, the notification shows that chat and opens
            // ActivityChat with it under "data". With several, it shows a summary built from the
            // conversation count and the total unread, opens ActivityMain, and sends no bundle.
            if (summuryCount == 1) {
                notification.setTitle(chat.getTitle());
                notification.setContent(chat.getLatestContent());

                bundle = new Bundle();
                bundle.putParcelable("data", chat);
                target = ActivityChat.class;

                RxBus.getInstance().post(new UnreadStateEvent(true));
            } else {
                notification.setTitle(CommonUtils.getString(R.string.app_name));
                notification.setContent(String.format("%s个好友发来%s条消息", summuryCount, totalUnread()));
                target = ActivityMain.class;

                RxBus.getInstance().post(new UnreadStateEvent(totalUnread() > 0));
            }

            // notifications within a second of the previous one are posted silently
            boolean silent = (System.currentTimeMillis() - lastNotifyTime) < 1000;
            // The window is measured from the last audible notification, not the last one posted.
            // With audible at 0 ms, a notification at 600 ms is silent and one at 1100 ms is
            // audible again.
            if (!silent) {
                lastNotifyTime = System.currentTimeMillis();
            }
            Context context = App.getContext();
            NotMeta notMeta = notification.generateNotMeta().silence(silent);
            notMeta.target(target).bundle(bundle).context(context);

            // For type 1 conversations, the per-conversation remind preference replaces the
            // time-based result. With remind on, a group message is audible even inside the
            // one-second window.
            if (chat.getType() == 1) {
                notMeta.silence(!AppPreferences.isConversationRemind(chat));
            }
            NotManager.getInstance().publish(notification, notMeta);
        }
    }

    private TextMessage toTextMessage(MsgContent content) {
        TextMessage textMessage = TextMessage.obtain(content.getContent());
        textMessage.setExtra(content.getExtras());
        return textMessage;
    }

    /**
     * Uses the compressed file as the full image and the thumbnail as the preview. The extras JSON
     * is reattached so the receiver gets the same sender and conversation fields.
     */
    private ImageMessage toImageMessage(MsgContent content) {
        JSONObject json = CommonUtils.parseJsonObject(content.getExtras());
        String localPath = json.optString("image_msg_local");
        Uri[] imageUri = buildImageUris(localPath);
        ImageMessage imageMessage = ImageMessage.obtain(imageUri[1], imageUri[0]);
        imageMessage.setExtra(json.toString());
        return imageMessage;
    }

    private VoiceMessage toVoiceMessage(MsgContent content) {
        JSONObject extra = CommonUtils.parseJsonObject(content.getExtras());
        String path = extra.optString("void_msg_uri");
        int duration = extra.optInt("void_msg_duration");
        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(new File(path)), duration);
        voiceMessage.setExtra(extra.toString());
        return voiceMessage;
    }

    /**
     * Returns null when no conversation is current. Otherwise the JSON is built once and reused
     * until setCurrentConversation clears it, so later changes to session fields are not picked up
     * before then.
     */
    private String extrasJson() {
        if (currentConversation == null) {
            return null;
        }
        if (cachedExtras == null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("user_id", UserSession.getCurrentUserId());
            extras.put("user_name", UserSession.getUserName());
            extras.put("user_avatar", UserSession.getAvatar());
            extras.put("user_role_level", UserSession.getLegionRole());
            extras.put("user_sys_role", UserSession.getGuildRole());
            extras.put("conversation_id", currentConversation.getCid());
            extras.put("conversation_type", currentConversation.getType());
            extras.put("conversation_title", currentConversation.getTitle());

            cachedExtras = new JSONObject(extras).toString();
        }
        return cachedExtras;
    }

    private void sendMessage(final MsgContent chat, MessageContent messageContent) {
        ConversationType type;
        // Conversation type 0 maps to PRIVATE and 1 to GROUP. Any other value throws. The type
        // and target come from the message, not from the current conversation.
        switch (chat.getCvType()) {
            case 0:
                type = ConversationType.PRIVATE;
                break;
            case 1:
                type = ConversationType.GROUP;
                break;
            default:
                throw new IllegalArgumentException("no this kind of conversation type");
        }

        // With no client, this starts a connection and marks this message failed at once; the
        // message is not queued for after the connection.
        if (client == null) {
            connect();
            updateStatus(chat, MsgContent.SEND_FAIL);
        } else {
            String targetId = chat.getTargetId();
            // Message type 2 (image) goes through the upload-capable sendImageMessage; text and
            // voice use sendMessage. Each gets its own callback bound to this message.
            if (chat.getType() == 2) {
                client.sendImageMessage(type, targetId, messageContent, null, null, new ImageSendCallback(this, chat));
            } else {
                client.sendMessage(type, targetId, messageContent, null, null, new TextSendCallback(this, chat));
            }
        }
    }

    /**
     * Dereferences currentConversation without a check, so a conversation must be set first. New
     * messages start with send status 1, are marked read, and carry the cached extras.
     */
    private MsgContent buildContent() {
        MsgContent msg = new MsgContent();
        msg.setCid(currentConversation.getCid());
        msg.setCvAvatar(currentConversation.getConAvatar());
        msg.setCvTitle(currentConversation.getTitle());

        long now = System.currentTimeMillis();
        msg.setTime(now);
        msg.setSendUserId(UserSession.getCurrentUserId());
        msg.setSendUserName(UserSession.getUserName());
        msg.setSendUserAvatar(UserSession.getAvatar());
        msg.setSendUserLegionRole(UserSession.getLegionRole());
        msg.setSendStatus(1);
        msg.setCvType(currentConversation.getType());
        msg.setTargetId(currentConversation.getTargetId());
        msg.setReadStatus(true);
        msg.setExtras(extrasJson());
        return msg;
    }

    private int totalUnread() {
        int total = 0;
        for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    /**
     * Type 0 becomes text, 1 voice and 2 image; any other type throws. Inside sendWithRetry that
     * throw becomes a failed status.
     */
    private MessageContent toRongMessage(MsgContent content) {
        MessageContent mc;
        switch (content.getType()) {
            case 0:
                mc = toTextMessage(content);
                break;
            case 1:
                mc = toVoiceMessage(content);
                break;
            case 2:
                mc = toImageMessage(content);
                break;
            default:
                throw new IllegalArgumentException("no this kind of message type");
        }
        return mc;
    }

    private void onNewMessage(Conversation conversation) {
        showNotification(conversation);
    }

    /**
     * Only voice, image and text contents are processed, and the method returns false in every
     * case. Processing is asynchronous: store, report progress with the remaining count, update
     * the conversation cache, then notify.
     */
    private boolean onReceived(Message message, int left) {
        if (message == null) {
            return false;
        }

        MessageContent content = message.getContent();
        if (content == null || !(content instanceof VoiceMessage || content instanceof ImageMessage || content instanceof TextMessage)) {
            return false;
        }

        // Unlike updateStatus, this chain has no observeOn, so onNewMessage and the notification
        // run on the scheduler that RxHelper supplies.
        RxHelper.nothingInBackground().map(o -> toContent(message, o)).map(
                o -> withStatus(left, (MsgContent) o)).map(o -> toConversation((MsgContent) o)).subscribe(o -> onNewMessage((Conversation) o), throwable -> logError((Throwable) throwable));

        return false;
    }

    /**
     * The status is set on the object first, so the cached copy and listeners both see it.
     * Listeners are notified on the scheduler passed to observeOn().
     */
    void updateStatus(MsgContent content, int status, RongIMClient.ErrorCode... errors) {
        content.setSendStatus(status);
        RxHelper.nothingInBackground().map(o -> cacheContent(content, o)).map(o -> ensureSentContent((MsgContent) o)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> notifyStatus(status, content, errors, (MsgContent) o), throwable -> logError((Throwable) throwable));
    }

    /**
     * Deletes the conversation from the cache. The returned int is used by the adapter as a
     * delete count.
     */
    public int deleteConversation(Conversation conversation) {
        return cache.deleteConversation(conversation);
    }

    public int deleteMessage(MsgContent content) {
        return store.delete(content);
    }

    /**
     * The message is inserted into the store and the conversation preview is updated before the
     * network send. The UI therefore sees it while it is still at status 1.
     */
    private MsgContent saveAndSend(MsgContent content) {
        store.insert(content);
        cache.updateForSent(content);
        return content;
    }

    public MsgContent buildTextContent(String text) {
        MsgContent msg = buildContent();
        msg.setType(0);
        msg.setContent(text);
        return msg;
    }

    /**
     * Adds the voice path and duration to the extras, under the keys that toVoiceMessage reads
     * back.
     */
    public MsgContent buildVoiceContent(String voice, int duration) {
        MsgContent msg = buildContent();
        msg.setType(1);
        JSONObject json = CommonUtils.parseJsonObject(msg.getExtras());
        CommonUtils.putJson(json, "void_msg_uri", voice);
        CommonUtils.putJson(json, "void_msg_duration", duration);
        msg.setExtras(json.toString());
        return msg;
    }

    public MsgContent buildImageContent(String image) {
        MsgContent msg = buildContent();
        msg.setType(2);
        int[] bounds = CommonUtils.getImageSize(image);
        // The image keys are added only when the size can be read; otherwise the extras carry just
        // the base fields. The same path is stored as both the thumb and the local image.
        if (bounds != null) {
            JSONObject json = CommonUtils.parseJsonObject(msg.getExtras());
            CommonUtils.putJson(json, "image_msg_thumb", image);
            CommonUtils.putJson(json, "image_msg_local", image);
            CommonUtils.putJson(json, "width", bounds[0]);
            CommonUtils.putJson(json, "height", bounds[1]);
            msg.setExtras(json.toString());
        }
        return msg;
    }

    public void addConversationListener(ConversationListener listener) {
        cache.setConversationListener(listener);
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    /**
     * Delegates to the cache's setListener, so how many listeners are kept is decided by
     * ConversationManager.
     */
    public void addConversationsListener(ConversationsListener listener) {
        cache.setListener(listener);
    }

    /**
     * Removes, by owner, the listeners held by the cache.
     */
    public void removeConversationListeners(Object owner) {
        cache.removeListeners(owner);
    }

    /**
     * Acts only when connected and no other blacklist call is pending. A dropped call never
     * invokes the caller's callback.
     */
    public void setBlacklisted(String id, boolean enabled, RongIMClient.OperationCallback callback) {
        if (client != null && !blacklistPending) {
            blacklistPending = true;
            SyncOperationCallback callback1 = new SyncOperationCallback(this, id, enabled, callback);
            if (enabled) {
                client.addToBlacklist(id, callback1);
            } else {
                client.removeFromBlacklist(id, callback1);
            }
        }
    }

    public List<MsgContent> loadHistory(MsgContent anchor) {
        return store.loadHistory(currentConversation, anchor);
    }

    /**
     * Clears every unread entry and notifications of type 999, then posts that nothing is unread.
     */
    public void resetUnread() {
        unreadCounts.clear();
        Not.clearType(999);
        RxBus.getInstance().post(new UnreadStateEvent(false));
    }

    /**
     * Recomputes the unread state from the remaining entries. For example, removing 3 of a total
     * of 5 posts true, while removing the only entry posts false.
     */
    public void clearUnread(Conversation conversation) {
        cache.clearUnread(conversation);
        unreadCounts.remove(conversation.getCid());
        RxBus.getInstance().post(new UnreadStateEvent(totalUnread() > 0));
    }

    public void removeMessageListener(MessageListener listener) {
        if (listener != null) {
            messageListeners.remove(listener);
        }
    }

    /**
     * Returns the cache's own list field rather than a copy. The adapter copies it with addAll.
     */
    public List<Conversation> getConversations() {
        return cache.conversations;
    }

    /**
     * Clears the extras and rebuilds them eagerly, so the first message built afterwards has them
     * ready.
     */
    public void setCurrentConversation(Conversation conversation) {
        currentConversation = conversation;
        cachedExtras = null;
        extrasJson();
    }

    public void save(MsgContent content) {
        store.updateReadStatus(content);
    }

    public void reloadConversations() {
        cache.load();
    }

    /**
     * Stores the message and converts it in the background, then sends it. A failure in storing or
     * converting, such as an unknown type, marks the message SEND_FAIL and notifies the listeners.
     */
    public void sendWithRetry(MsgContent msg) {
        if (msg != null) {
            RxHelper.nothingInBackground().map(o -> processSend(msg, o)).map(o -> toRongContent(msg, (MsgContent) o)).subscribe(o -> sendContent(msg, (MessageContent) o), throwable -> updateStatus(msg, MsgContent.SEND_FAIL));
        }
    }

    /**
     * With no token it tears down instead of connecting. Otherwise the returned client is kept;
     * sendMessage and setBlacklisted check that field.
     */
    public void connect() {
        String token = UserSession.getToken();
        if (CommonUtils.isEmpty(token)) {
            disconnect();
        } else {
            client = RongIMClient.connect(token, new TokenConnectCallback(this));
        }
    }

    /**
     * Posts that nothing is unread and cancels notification 999 before logging out. The client
     * field is left unchanged.
     */
    public void disconnect() {
        RxBus.getInstance().post(new UnreadStateEvent(false));
        NotManager.getInstance().cancel(999);
        if (client != null) {
            client.logout();
        }
    }

    public interface ConversationListener {
        void onConversation(Conversation conversation);
    }

    /**
     * Send lifecycle callbacks, delivered on the main thread by updateStatus. onProgress is also
     * called from background work for received messages.
     */
    public interface MessageListener {

        void onProgress(MsgContent msg, int progress);

        void onFailed(MsgContent msg, RongIMClient.ErrorCode errorCode);

        void onSent(MsgContent msg);

        void onSaved(MsgContent msg);
    }

    public interface ConversationsListener {
        void onConversations(List<Conversation> conversations);
    }
}
