/*
 * Holds one guild notice history entry read from a JSON object, with its time kept as the server's
 * text and exposed through getters and setters.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

/**
 * 公会公告历史中的一条。
 */
public class GuildNotice implements JsonCreator<GuildNotice> {
    private int id;
    private String guildId;
    private String content;
    private String time;

    public GuildNotice() {
    }

    /**
     * Missing keys fall back to 0 and empty text. The object o must not be null.
     */
    public GuildNotice(JSONObject o) {
        id = o.optInt("guild_notice_history_id");
        guildId = o.optString("guild_id");
        content = o.optString("guild_notice");
        time = o.optString("guild_notice_timestamp");
    }

    /**
     * Ignores this instance and builds a new notice from o, so CommonUtils.parseList can use a
     * blank notice as its factory.
     */
    @Override
    public GuildNotice create(JSONObject o) {
        return new GuildNotice(o);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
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
}
