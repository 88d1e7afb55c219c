/*
 * Holds one system notice row parsed from a JSON object. Its payload stays raw text, so each
 * notice type can read its own keys from it later.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

/**
 * 系统通知。data is the notice's JSON payload as a string; its keys depend on the type (1024 to
 * 1046). Rows are stored under the id of the user who received them.
 */
public class SystemInform implements JsonCreator<SystemInform> {
    private String serialId;
    private String userId;
    private int type;
    private String title;
    private String data;
    private String time;
    private boolean read;

    public SystemInform() {
    }

    /**
     * Missing keys fall back to 0, false or empty text. The object o must not be null, since every
     * opt call goes through it.
     */
    public SystemInform(JSONObject o) {
        serialId = o.optString("system_inform_user_serial_id");
        userId = o.optString("user_id");
        type = o.optInt("system_inform_type");
        title = o.optString("system_inform_title");
        data = o.optString("system_inform_data");
        time = o.optString("system_inform_timestamp");
        // Only a read value of exactly 1 marks the notice as read; 0, any other number or a
        // missing key leaves it unread.
        read = o.optInt("system_inform_read") == 1;
    }

    /**
     * Ignores this instance and builds a new notice from o; a blank SystemInform serves only as
     * the factory that CommonUtils.parseList creates.
     */
    @Override
    public SystemInform create(JSONObject o) {
        return new SystemInform(o);
    }

    public String getSerialId() {
        return serialId;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }
}
