/*
 * Extends the game gift with the guild and legion it belongs to, a distributed flag, and the
 * game's name and icon. All of these are read from the same JSON object the parent constructor
 * parses. The class keeps its own gameId field, which getGameId and setGameId are overridden to
 * use.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

/**
 * Description : 公会/军团礼包
 */

public class GuildLegionGift extends GameGift {

    private String guildId;
    private String legionId;
    private boolean isDistributed;
    private String gameId;
    private String gameName;
    private String gameIcon;

    public GuildLegionGift(String json) {
        this(CommonUtils.parseJsonObject(json));
    }

    public GuildLegionGift(JSONObject obj) {
        super(obj);
        guildId = obj.optString("guild_id");
        legionId = obj.optString("legion_id");
        // isDistributed is true only when "game_gift_published" is exactly 1; an absent key or any
        // other value gives false.
        isDistributed = obj.optInt("game_gift_published") == 1;
        gameId = obj.optString("game_id");
        gameName = obj.optString("game_name");
        gameIcon = obj.optString("game_icon");
    }

    @Override
    public GameGift create(JSONObject obj) {
        return new GuildLegionGift(obj);
    }

    public String getGameIcon() {
        return gameIcon;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getLegionId() {
        return legionId;
    }

    public boolean isDistributed() {
        return isDistributed;
    }

    public void setDistributed(boolean distributed) {
        isDistributed = distributed;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    /**
     * Updates only this class's gameId; the parent's own copy, which super(obj) also reads from
     * "game_id", is left unchanged.
     */
    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }
}
