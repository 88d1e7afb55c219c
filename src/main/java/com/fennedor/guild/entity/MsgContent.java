/*
 * Stores one chat message with its sender details, delivery and read state, and playback state for
 * voice messages. The int constants give the values for sendStatus and type; IMAGE and SEND_FAIL
 * share the value 2 but belong to different fields. The class carries neodb annotations: id is
 * marked @Primary and the display and playback fields are marked @Ignore. Equality and hashing use
 * id only.
 */
package com.fennedor.guild.entity;

import com.feximin.neodb.annotation.Ignore;
import com.feximin.neodb.annotation.MultiUser;
import com.feximin.neodb.annotation.Primary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MultiUser
public class MsgContent {
    /**
     * Values for sendStatus: 0 sent, 1 in progress, 2 failed; the numbering does not follow the
     * declaration order.
     */
    public static final int SEND_SUCCESS = 0;
    public static final int SEND_FAIL = 2;
    public static final int SEND_ING = 1;
    /**
     * Values for type: text 0, voice 1, image 2, system 3.
     */
    public static final int IMAGE = 2;
    public static final int TEXT = 0;
    public static final int VOICE = 1;
    public static final int SYSTEM = 3;
    private String content;
    private long time;
    private String cid;
    /**
     * The only field that equals and hashCode compare, so two messages with the same id are equal
     * even when their content differs.
     */
    @Primary
    private int id;
    private String sendUserId;
    private String targetId;
    private String sendUserName;
    private String sendUserAvatar;
    private int sendUserSysRole;
    private int sendUserLegionRole;
    /**
     * 发送状态
     */
    @SendStatus
    private int sendStatus;
    /**
     * 已读状态
     */
    private boolean readStatus;

    @Type
    protected int type;

    @Ignore
    private int cvType;
    @Ignore
    private String cvTitle;
    @Ignore
    private String cvAvatar;
    private String extras;
    /**
     * 播放状态
     */
    @Ignore
    private boolean playing;
    /**
     * 播放进度
     */
    @Ignore
    private int progress;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCvAvatar() {
        return cvAvatar;
    }

    public void setCvAvatar(String cvAvatar) {
        this.cvAvatar = cvAvatar;
    }

    public String getCvTitle() {
        return cvTitle;
    }

    public void setCvTitle(String cvTitle) {
        this.cvTitle = cvTitle;
    }

    public int getCvType() {
        return cvType;
    }

    public void setCvType(int cvType) {
        this.cvType = cvType;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSendUserAvatar() {
        return sendUserAvatar;
    }

    public void setSendUserAvatar(String sendUserAvatar) {
        this.sendUserAvatar = sendUserAvatar;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public int getSendUserLegionRole() {
        return sendUserLegionRole;
    }

    public void setSendUserLegionRole(int sendUserLegionRole) {
        this.sendUserLegionRole = sendUserLegionRole;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getSendUserSysRole() {
        return sendUserSysRole;
    }

    public void setSendUserSysRole(int sendUserSysRole) {
        this.sendUserSysRole = sendUserSysRole;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Reads readStatus; the getter name differs from the field, and the matching setter is
     * setReadStatus.
     */
    public boolean isRead() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Writes the same field as setSendUserName.
     */
    public void setUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MsgContent that = (MsgContent) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Returns the id itself, consistent with equals comparing only id.
        return id;
    }

    /**
     * Both marker annotations are kept in source only and declare no allowed values, so they
     * document which constants a field takes without enforcing them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

}
