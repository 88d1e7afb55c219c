/*
 * Wraps one recommended game entry from the discover page JSON, keeping the raw JSON text beside
 * the Game and optional Legion parsed from it. makeReal re-parses that text to rebuild the @Ignore
 * fields.
 */
package com.fennedor.guild.entity;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Description : 发现页推荐里的游戏对象
 */

public class DiscoverGame implements JsonCreator<DiscoverGame> {

    @Ignore
    private Game game;
    @Ignore
    private Legion legion;
    /**
     * Raw JSON text of the entry, and the only source makeReal has for rebuilding game and legion.
     */
    private String dataStr;

    public DiscoverGame() {
    }

    public DiscoverGame(JSONObject obj) {
        dataStr = obj.toString();
        make(obj);
    }

    /**
     * Game is read from the whole entry object, not from a nested key; legion is assigned only
     * when "game_legion_info" is present, and otherwise keeps its current value.
     */
    private void make(JSONObject obj) {
        game = new Game(obj);

        JSONObject legionObj = obj.optJSONObject("game_legion_info");
        if (legionObj != null)
            legion = new Legion(legionObj);
    }

    // Rebuilds the ignored fields from the stored raw JSON
    public static List<DiscoverGame> makeReal(List<DiscoverGame> list) {
        if (CommonUtils.isNotEmpty(list)) {
            for (DiscoverGame game : list) {
                game.make(CommonUtils.parseJsonObject(game.dataStr));
            }
        }
        return list;
    }

    @Override
    public DiscoverGame create(JSONObject obj) {
        return new DiscoverGame(obj);
    }

    public Game getGame() {
        return game;
    }

    public Legion getLegion() {
        return legion;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setLegion(Legion legion) {
        this.legion = legion;
    }
}
