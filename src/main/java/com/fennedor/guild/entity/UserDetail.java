/*
 * Gathers a user's profile from one JSON object: basic user info, an optional legion and guild,
 * and lists of games and diary entries. The constructor keeps the whole JSON text in dataStr
 * before building the parts, and makeReal parses that text again to rebuild them. Only userId and
 * dataStr lack @Ignore.
 */
package com.fennedor.guild.entity;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class UserDetail {
    @Ignore
    private User user;
    @Ignore
    private Legion legion;
    @Ignore
    private Guild guild;
    @Ignore
    private List<Game> gameList;
    @Ignore
    private List<Diary> diaryList;

    private String userId;

    public UserDetail() {
    }

    /**
     * Stores the text first so that makeReal can later rebuild the same object graph from it.
     */
    public UserDetail(JSONObject o) {
        dataStr = o.toString();
        make(o);
    }

    /**
     * Runs both on construction and from makeReal; userId is taken from the parsed User, so it
     * always follows basic_info.
     */
    private void make(JSONObject o) {
        user = new User(o.optJSONObject("basic_info"));
        userId = user.getId();

        JSONObject legionInfo = o.optJSONObject("legion_info");
        // A missing legion or guild section leaves that field untouched, which means null on a
        // fresh object.
        if (legionInfo != null) {
            legion = new Legion(legionInfo);
        }

        JSONObject g=o.optJSONObject("guild_info");
        if(g!=null){
            guild=new Guild(g);
        }

        gameList = CommonUtils.parseList(o, "game_info", Game.class);
        diaryList = CommonUtils.parseList(o, "dynamic_info", Diary.class);
    }

    public List<Diary> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<Diary> diaryList) {
        this.diaryList = diaryList;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public Guild getGuild() {
        return guild;
    }

    public void setGuild(Guild guild) {
        this.guild = guild;
    }

    public Legion getLegion() {
        return legion;
    }

    public void setLegion(Legion legion) {
        this.legion = legion;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String dataStr;
    public UserDetail makeReal() {
        make(CommonUtils.parseJsonObject(dataStr));
        return this;
    }
}
