/*
 * Local database store for chat messages that converts IM Message objects into MsgContent rows and
 * then reads, pages and updates them. toContent drives the conversion: getExtra pulls the JSON
 * extra string from text, image or voice content, parseExtras fills the sender, conversation and
 * time fields from it, and each content type then adds its own body or media URIs. insert and
 * insertMessage persist the result, and loadHistory pages a conversation's rows back in display
 * order. Every database call uses a fresh DBQuery, and the single instance comes from
 * InstanceCache.
 */
package com.fennedor.guild.ui.chat.manager;

import android.net.Uri;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.entity.MsgContent;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;

import io.rong.imlib.TypingMessage.TypingStatusMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MessageStore {
    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return InstanceCache.getInstance(MessageStore.class);
    }

    /**
     * Fills the common fields of content from the extras JSON and the message, then returns the
     * parsed JSON so toContent can add type-specific keys. Missing keys yield empty strings or
     * zero through optString and optInt, and read status always starts false. Private
     * conversations take the sender name as title with cvType 0, groups use conversation_title
     * with cvType 1, and other types leave both unset.
     */
    private JSONObject parseExtras(MsgContent content, String extraStr, Message message) {
        JSONObject extras = CommonUtils.parseJsonObject(extraStr);
        content.setCid(extras.optString("conversation_id"));
        content.setTime(message.getReceivedTime());
        content.setSendUserId(extras.optString("user_id"));
        String senderName = extras.optString("user_name");
        content.setSendUserName(senderName);
        content.setSendUserAvatar(extras.optString("user_avatar"));
        content.setSendUserSysRole(extras.optInt("user_sys_role"));
        content.setSendUserLegionRole(extras.optInt("user_role_level"));
        content.setReadStatus(false);
        content.setExtras(extraStr);
        Conversation.ConversationType ctype = message.getConversationType();
        if (ctype == Conversation.ConversationType.PRIVATE) {
            content.setCvTitle(senderName);
            content.setCvType(0);
        } else if (ctype == Conversation.ConversationType.GROUP) {
            content.setCvType(1);
            content.setCvTitle(extras.optString("conversation_title"));
        }

        return extras;
    }

    private DBQuery<MsgContent> query() {
        return DBQuery.obtain(MsgContent.class);
    }

    /**
     * Returns null for a null message, for null content, for a CommandMessage, and for any type
     * other than text, image and voice.
     */
    public static String getExtra(Message message) {
        String extra = null;
        if (message != null) {
            MessageContent content = message.getContent();
            if (content != null) {
                if (content instanceof TextMessage) {
                    extra = ((TextMessage) content).getExtra();
                } else if (content instanceof ImageMessage) {
                    extra = ((ImageMessage) content).getExtra();
                } else if (content instanceof VoiceMessage) {
                    extra = ((VoiceMessage) content).getExtra();
                } else if (content instanceof CommandMessage) {
                    extra = null;
                }
            }
        }

        return extra;
    }

    MsgContent updateSendStatus(MsgContent content) {
        // A status of 1 is never written, so the stored row keeps its previous status while
        // content carries 1.
        if (content.getSendStatus() != 1) {
            this.query().where("id").eq(content.getId()).endUpdate("sendStatus", content.getSendStatus());
        }

        return content;
    }

    MsgContent toContent(Message message) {
        MessageContent content = message.getContent();
        // Command, typing and read-receipt messages never become stored content, and neither does
        // any type besides text, image and voice; both cases return null.
        if (content != null && !(content instanceof CommandMessage) && !(content instanceof TypingStatusMessage) && !(content instanceof ReadReceiptMessage)) {
            MsgContent msgContent = new MsgContent();
            JSONObject extras = this.parseExtras(msgContent, getExtra(message), message);
            if (content instanceof TextMessage) {
                msgContent.setContent(((TextMessage) content).getContent());
                msgContent.setType(0);
            } else {
                if (content instanceof ImageMessage) {
                    msgContent.setType(2);
                    Uri thumbUri = ((ImageMessage) content).getThumUri();
                    Uri remoteUri = ((ImageMessage) content).getRemoteUri();
                    String thumb = thumbUri == null ? null : thumbUri.toString();
                    String local = remoteUri == null ? null : remoteUri.toString();
                    // The parsed extras gain the media URIs and are serialized again, replacing
                    // the raw string that parseExtras stored.
                    CommonUtils.putJson(extras, "image_msg_local", local);
                    CommonUtils.putJson(extras, "image_msg_thumb", thumb);
                    msgContent.setExtras(extras.toString());
                } else if (content instanceof VoiceMessage) {
                    msgContent.setType(1);
                    String uri = ((VoiceMessage) content).getUri().toString();
                    int duration = ((VoiceMessage) content).getDuration();
                    CommonUtils.putJson(extras, "void_msg_uri", uri);
                    CommonUtils.putJson(extras, "void_msg_duration", duration);
                    msgContent.setExtras(extras.toString());
                } else {
                    return null;
                }
            }

            return msgContent;
        } else {
            return null;
        }
    }

    List<MsgContent> loadHistory(com.fennedor.guild.entity.Conversation conversation, MsgContent next) {
        String cid = conversation.getCid();
        // Rows come newest first, twenty per page. For example, with ids 1 to 45, a null next
        // returns 26 to 45, and passing the row with id 26 then returns 6 to 25.
        DBQuery<MsgContent> query = this.query().where("cid").eq(cid).desc("id").my().limit(20);
        List<MsgContent> items = null;
        if (next == null) {
            items = query.endSelect();
        } else {
            int lastId = next.getId();
            items = query.and("id").lt(lastId).endSelect();
        }

        if (CommonUtils.isNotEmpty(items)) {
            Iterator<MsgContent> iterator = items.iterator();

            while (iterator.hasNext()) {
                MsgContent temp = iterator.next();
                // Status 1 is changed to 2 only in the returned objects; the database rows stay
                // unchanged.
                if (temp.getSendStatus() == 1) {
                    temp.setSendStatus(2);
                }
            }

            // Reversed so that each page is oldest first, in display order.
            Collections.reverse(items);
        }

        return items;
    }

    void updateReadStatus(MsgContent content) {
        this.query().where("id").eq(content.getId()).endUpdate("readStatus", content.isRead());
    }

    MsgContent insert(MsgContent content) {
        int id = (int) this.query().insertMy(content);
        // A non-positive result leaves the existing id on content.
        if (id > 0) {
            content.setId(id);
        }

        return content;
    }

    MsgContent insertMessage(Message message) {
        MsgContent content = this.toContent(message);
        return this.insert(content);
    }

    int delete(MsgContent message) {
        return this.query().where("id").eq(message.getId()).endDelete();
    }
}
