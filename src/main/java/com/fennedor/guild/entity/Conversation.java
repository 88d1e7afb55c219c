/*
 * Holds one conversation row: the chat it points to, its display title and avatar, a summary of
 * the latest message and the unread count. It is a plain holder, filled through setters or rebuilt
 * from a Parcel. It does not override equals, so two instances with the same cid compare unequal.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.MultiUser;

/**
 * 会话。Type 0 is a private chat (targetId is the other user's id), type 1 a legion group chat
 * (targetId is the cid). Rows are kept per signed-in user.
 */
@MultiUser
public class Conversation implements Parcelable {
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
    private String cid;
    private String targetId;
    private int type;
    private String title;
    private String conAvatar;
    private String latestContent;
    private long latestTime;
    /**
     * Has a setter only; nothing in this class reads it back except writeToParcel.
     */
    private int latestMsgSendStatus;
    /**
     * Parceled with the rest, so a copy passed on keeps the count it had when it was written.
     */
    private int unreadCount;

    public Conversation() {
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them; a shift would put the
     * long latestTime out of step with the ints around it.
     */
    protected Conversation(Parcel in) {
        cid = in.readString();
        targetId = in.readString();
        type = in.readInt();
        title = in.readString();
        conAvatar = in.readString();
        latestContent = in.readString();
        latestTime = in.readLong();
        latestMsgSendStatus = in.readInt();
        unreadCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the Parcel constructor at the same position.
        dest.writeString(cid);
        dest.writeString(targetId);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(conAvatar);
        dest.writeString(latestContent);
        dest.writeLong(latestTime);
        dest.writeInt(latestMsgSendStatus);
        dest.writeInt(unreadCount);
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConAvatar() {
        return conAvatar;
    }

    public void setConAvatar(String conAvatar) {
        this.conAvatar = conAvatar;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public void setLatestMsgSendStatus(int latestMsgSendStatus) {
        this.latestMsgSendStatus = latestMsgSendStatus;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
