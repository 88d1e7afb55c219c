/*
 * Represents a game gift package parsed from JSON. Its String constructor parses the text through
 * CommonUtils and then delegates to the JSONObject constructor, and create lets the class serve as
 * a JsonCreator factory.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

/**
 * Description : 游戏礼包类
 */

public class GameGift implements JsonCreator<GameGift> {

    private String id;
    private String gameId;
    private String name;
    private String desc;
    private String code;
    /**
     * Set in the JSON constructor by comparing an int flag to 1; any other value, including the 0
     * returned for a missing key, gives false.
     */
    private boolean isReceived;

    public GameGift() {

    }

    public GameGift(String jsonStr) {
        this(CommonUtils.parseJsonObject(jsonStr));
    }

    /**
     * Missing string keys become empty strings, so no String field is null after this constructor.
     */
    public GameGift(JSONObject obj) {
        id = obj.optString("game_gift_id");
        name = obj.optString("game_gift_name");
        gameId = obj.optString("game_id");
        desc = obj.optString("game_gift_description");
        code = obj.optString("game_gift_code");
        isReceived = obj.optInt("") == 1;//0是未领取，1是已领取
    }

    @Override
    public GameGift create(JSONObject obj) {
        return new GameGift(obj);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getGameId() {
        return gameId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }
}
