package com.fennedor.guild.ui.chat.manager;

import android.util.Log;

import rx.Observable;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConversationManager {
    List<Conversation> conversations = new ArrayList();
    private MessageManager.ConversationListener conversationListener;
    private rx.Subscription subscription;
    private MessageManager.ConversationsListener listener;

    private ConversationManager() {
        load();
    }

    public static String digest(String to) {
        return CommonUtils.md5(to);
    }

    public static String buildCid(String uid1, String uid2) {
        String cid = null;
        // The larger id goes first so both sides derive the same conversation id.
        if (Integer.parseInt(uid1) < Integer.parseInt(uid2)) {
            cid = String.format("%s_%s", uid2, uid1);
        } else {
            cid = String.format("%s_%s", uid1, uid2);
        }
        return CommonUtils.md5(cid);
    }

    static List queryConversations(Integer index) {
        return queryConversationsFromDb(index);
    }

    private static List queryConversationsFromDb(Integer index) {
        return DBQuery.obtain(Conversation.class).where("type").eq(0).my().desc("latestTime").endSelect();
    }

    static void ignoreError(Throwable throwable) {

    }

    void replaceConversations(List conversations) {
        this.conversations.clear();
        if (CommonUtils.isNotEmpty(conversations)) {
            this.conversations.addAll(conversations);
        }

        notifyListener();
    }

    private Conversation findConversation(String cid) {
        Conversation conversation = null;
        synchronized (ConversationManager.class) {
            if (CommonUtils.isEmpty(cid)) {
                conversation = null;
            } else {
                Iterator<Conversation> iterator = this.conversations.iterator();

                do {
                    if (!iterator.hasNext()) {
                        conversation = null;
                        break;
                    }

                    conversation = iterator.next();
                } while (!CommonUtils.isAllEqual(new String[]{conversation.getCid(), cid}));

            }
        }
        return conversation;
    }

    public static ConversationManager getInstance() {
        return InstanceCache.getInstance(ConversationManager.class);
    }

    private static String buildLatestContent(MsgContent msgContent) {
        StringBuilder sb = new StringBuilder();
        switch (msgContent.getType()) {
            case 0:
                sb.append(msgContent.getContent());
                break;
            case 1:
                sb.append("[语音]");
                break;
            case 2:
                sb.append("[图片]");
                break;
        }
        if (msgContent.getCvType() == 1) {
            sb.insert(0, ":");
            sb.insert(0, msgContent.getSendUserName());
            int role = msgContent.getSendUserLegionRole();
            sb.insert(0, "]");
            String roleName = RoleResources.getRoleName(role);
            sb.insert(0, roleName);
            sb.insert(0, "[");
        }

        return sb.toString();
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onConversations(this.conversations);
        }

    }

    // Send answers and received messages save the same row from different threads: the delete and
    // insert must not interleave, or the row is stored twice.
    private synchronized void saveConversation(Conversation conversation) {
        DBQuery.obtain(Conversation.class).where("cid").eq(conversation.getCid()).my().delete().clear().insertMy(conversation);
        int order = this.conversations.size();
        if (conversation.getType() == 0) {
            Log.e("copy size before --> ", order + "");
            for (int i = 0; i < order; i++) {
                Conversation temp = conversations.get(i);
                Log.e("copy size cid --> ", temp.getCid());
                if (conversation.equals(temp)) {
                    if (i != 0) {
                        conversations.remove(temp);
                        conversations.add(0, conversation);
                    }
                    break;
                }
            }

            Log.e("copy size after --> ", conversations.size() + "");
            notifyListener();
        } else if (conversation.getType() == 1) {
            notifyConversationChanged(conversation);
        }

    }

    private void notifyConversationChanged(Conversation conversation) {
        if (this.conversationListener != null) {
            this.conversationListener.onConversation(conversation);
        }
    }

    final void markRead(Conversation conversation) {
        DBQuery.obtain(Conversation.class).where("cid").eq(conversation.getCid()).endUpdate("unreadCount", 0);
        Iterator<Conversation> iterator = this.conversations.iterator();
        while (iterator.hasNext()) {
            Conversation con = iterator.next();
            if (con.equals(conversation)) {
                con.setUnreadCount(0);
            }
        }
        conversation.setUnreadCount(0);

        if (conversation.getType() == 0) {
            this.notifyListener();
        } else if (conversation.getType() == 1) {
            this.notifyConversationChanged(conversation);
        }

    }

    int deleteConversation(Conversation conversation) {
        int deleted = -1;
        if (conversation != null) {
            String cid = conversation.getCid();
            if (!CommonUtils.isEmpty(cid)) {
                deleted = DBQuery.obtain(Conversation.class).where("cid").eq(cid).my().endDelete();
                DBQuery.obtain(MsgContent.class).where("cid").eq(cid).my().endDelete();
                conversations.remove(conversation);
            }
        }

        return deleted;
    }

    Conversation updateForSent(MsgContent content) {
        String cid = content.getCid();
        Conversation conversation = findConversation(cid);
        int type = content.getCvType();
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setCid(cid);
            if (type == 0) {
                this.conversations.add(0, conversation);
            }
        }

        conversation.setUnreadCount(0);
        conversation.setLatestContent(buildLatestContent(content));
        conversation.setLatestMsgSendStatus(content.getSendStatus());
        conversation.setLatestTime(System.currentTimeMillis());
        conversation.setTitle(content.getCvTitle());
        conversation.setType(content.getCvType());
        if (type == 0) {
            conversation.setTargetId(content.getTargetId());
            conversation.setConAvatar(content.getCvAvatar());
        } else if (type == 1) {
            conversation.setTargetId(cid);
        }

        this.saveConversation(conversation);
        return conversation;
    }

    public void load() {
        RxHelper.unsubscribeIfActive(subscription);
        subscription = Observable
                .just(0)
                .map(ConversationListFunc.getInstance())
                .subscribe(ConversationListConsumer.create(this), ErrorConsumer.getInstance());
    }

    public void setConversationListener(MessageManager.ConversationListener conversationListener) {
        this.conversationListener = conversationListener;
    }

    public void setListener(MessageManager.ConversationsListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listeners that the owner set, leaving any that a newer owner has set since.
     */
    public void removeListeners(Object owner) {
        if (conversationListener == owner) {
            conversationListener = null;
        }
        if (listener == owner) {
            listener = null;
        }
    }

    Conversation updateForReceived(MsgContent content) {
        String cid = content.getCid();
        Conversation conversation = findConversation(cid);
        int type = content.getCvType();
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setCid(cid);
            if (type == 0) {
                this.conversations.add(0, conversation);
            }
        }

        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setTitle(content.getCvTitle());
        if (type == 0) {
            conversation.setConAvatar(content.getSendUserAvatar());
            conversation.setType(0);
            conversation.setTargetId(content.getSendUserId());
        } else if (type == 1) {
            conversation.setType(1);
            conversation.setTargetId(cid);
        }

        conversation.setLatestTime(content.getTime());
        conversation.setLatestContent(buildLatestContent(content));
        this.saveConversation(conversation);
        return conversation;
    }

    void clearUnread(Conversation conversation) {
        if (conversation != null && conversation.getUnreadCount() > 0) {
            RxHelper.runInBackground(ConversationUnreadTask.create(this, conversation));
        }
    }
}
