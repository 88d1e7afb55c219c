/*
 * Implements the JsonCreator factory for game details; its String constructor first parses the
 * text through CommonUtils and then delegates to the JSONObject constructor.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

/**
 * Description : 游戏详情
 */

public class GameDetail implements JsonCreator<GameDetail> {
    public GameDetail(String jsonStr) {
        this(CommonUtils.parseJsonObject(jsonStr));
    }

    public GameDetail() {
    }

    public GameDetail(JSONObject obj) {
    }

    @Override
    public GameDetail create(JSONObject obj) {
        return new GameDetail(obj);
    }
}
