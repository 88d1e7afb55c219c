/*
 * Describes one server of a game, parsed from JSON, along with its open date and an attached guild
 * candidate user. The JSON constructor also splits the open-date string into year, month and day
 * integers through CommonUtils.parseDate, so callers can use the numeric parts without parsing
 * again. The setters change each part on its own and do not keep openDate in step.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

/**
 * Description : 游戏服务器
 */

public class GameServer implements JsonCreator<GameServer> {

    private String id;
    private String gameId;
    private String name;
    private int serial;
    private String openDate;
    /**
     * Numeric parts of openDate, filled only when parseDate returns a non-null array; otherwise
     * each one stays 0.
     */
    private int year, month, day;
    /**
     * Id, name and avatar of a guild candidate user attached to this server, read from the
     * guild_candidate_user_* keys.
     */
    private String candidateId;
    private String candidateName;
    private String candidateAvatar;

    public GameServer() {
    }

    public GameServer(String jsonStr) {
        this(CommonUtils.parseJsonObject(jsonStr));
    }

    public GameServer(JSONObject obj) {
        id = obj.optString("game_server_id");
        gameId = obj.optString("game_id");
        name = obj.optString("game_server_name");
        serial = obj.optInt("game_server_serial");
        openDate = obj.optString("game_server_open_date");
        // Indexes 0, 1 and 2 are read as year, month and day, so a non-null result must hold at
        // least three elements; a null result leaves all three fields at 0.
        int[] date = CommonUtils.parseDate(openDate);
        if (date != null) {
            year = date[0];
            month = date[1];
            day = date[2];
        }
        candidateId = obj.optString("guild_candidate_user_id");
        candidateName = obj.optString("guild_candidate_user_name");
        candidateAvatar = obj.optString("guild_candidate_user_avatar");
    }

    @Override
    public GameServer create(JSONObject obj) {
        return new GameServer(obj);
    }

    public String getCandidateAvatar() {
        return candidateAvatar;
    }

    public String getCandidateId() {
        return candidateId;
    }

    public String getCandidateName() {
        return candidateName;
    }

    public int getDay() {
        return day;
    }

    public String getGameId() {
        return gameId;
    }

    public String getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getOpenDate() {
        return openDate;
    }

    public int getSerial() {
        return serial;
    }

    public int getYear() {
        return year;
    }

    public void setCandidateAvatar(String candidateAvatar) {
        this.candidateAvatar = candidateAvatar;
    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setCandidateName(String candidateName) {
        this.candidateName = candidateName;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
