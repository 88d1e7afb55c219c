/*
 * Holds one feedback message, read from the server's JSON or assembled through setters for a
 * message written locally.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

/**
 * 意见反馈的一条消息。Type 1 is the user's own message, 0 a reply from the service side and 2 the
 * local greeting. Send status: 0 sent, 1 sending, 2 failed.
 */
public class Feedback implements JsonCreator<Feedback> {
    private String id;
    private String userId;
    private String content;
    private String time;
    private int type;
    /**
     * Never read from JSON, so server rows keep 0, which means sent.
     */
    private int sendStatus;

    public Feedback() {
    }

    /**
     * Missing keys give empty strings and type 0, so such a row counts as a service reply.
     */
    public Feedback(JSONObject o) {
        id = o.optString("feedback_id");
        userId = o.optString("user_id");
        content = o.optString("feedback_content");
        time = o.optString("feedback_timestamp");
        type = o.optInt("feedback_type");
    }

    @Override
    public Feedback create(JSONObject o) {
        return new Feedback(o);
    }

    /**
     * Only type 1 counts; the local greeting, type 2, is not the user's own message.
     */
    public boolean isMy() {
        return type == 1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
