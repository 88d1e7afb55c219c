/*
 * Gathers a legion's detail data: the Legion itself, diary, game and member lists with their
 * counts, a gift entry and a setup limit, all parsed from one JSON object. The raw JSON is kept in
 * dataStr, which with legionId is the only field not marked @Ignore. makeReal re-runs the same
 * parsing from that text to restore the @Ignore fields. Through a Parcel, the lists and counts
 * travel directly while the gift is rebuilt from dataStr.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class LegionDetail implements Parcelable {

    @Ignore
    private Legion legion;
    @Ignore
    private List<Diary> diaryList;
    @Ignore
    private List<Game> gameList;
    @Ignore
    private List<LegionMember> userList;
    @Ignore
    private GuildLegionGift gift;
    @Ignore
    private int setUpLimit;

    @Ignore
    private int gameCount;
    @Ignore
    private int memCount;

    private String legionId;
    private String dataStr;

    public LegionDetail() {
    }

    public LegionDetail(JSONObject data) {
        // The object must be non-null, since its text is captured before parsing. That text is
        // what makeReal and the Parcel constructor later re-parse.
        dataStr = data.toString();
        make(data);
    }

    private void make(JSONObject data) {
        // Everything depends on basic_info. Without it no field is touched, so a fresh object
        // keeps its defaults and makeReal leaves earlier values in place.
        JSONObject legionObj = data.optJSONObject("basic_info");
        if (legionObj != null) {
            legion = new Legion(legionObj);
            // A missing legion_setup_limit falls back to Legion.LEAST_NUM, which is 15.
            setUpLimit = data.optInt("legion_setup_limit", Legion.LEAST_NUM);
            legionId = legion.getId();
            diaryList = CommonUtils.parseList(data, "dynamic_info", Diary.class);

            JSONObject obj = data.optJSONObject("game_info");
            // The game and member sections are optional. When one is absent, its list and count
            // keep their prior values, which are null and 0 on a new object.
            if (obj != null) {
                gameList = CommonUtils.parseList(obj, "legion_game_list", Game.class);
                gameCount = obj.optInt("legion_game_count");
            }
            obj = data.optJSONObject("member_info");
            if (obj != null) {
                userList = CommonUtils.parseList(obj, "legion_user_list", LegionMember.class);
                memCount = obj.optInt("legion_user_count");
            }

            // A gift is assigned only when game_gift_info exists, so an existing gift survives a
            // re-parse of JSON that lacks it.
            obj = data.optJSONObject("game_gift_info");
            if (obj != null) {
                gift = new GuildLegionGift(obj);
            }
        }
    }

    /**
     * The Parcel form carries setUpLimit and dataStr; gift is rebuilt from dataStr when present.
     */
    protected LegionDetail(Parcel in) {
        legion = in.readParcelable(Legion.class.getClassLoader());
        diaryList = in.createTypedArrayList(Diary.CREATOR);
        gameList = in.createTypedArrayList(Game.CREATOR);
        userList = in.createTypedArrayList(LegionMember.CREATOR);
        gameCount = in.readInt();
        memCount = in.readInt();
        legionId = in.readString();
        setUpLimit = in.readInt();
        dataStr = in.readString();
        // The gift is rebuilt only when dataStr parses to an object holding game_gift_info;
        // otherwise it stays null.
        if (dataStr != null) {
            JSONObject data = CommonUtils.parseJsonObject(dataStr);
            JSONObject obj = data == null ? null : data.optJSONObject("game_gift_info");
            if (obj != null) {
                gift = new GuildLegionGift(obj);
            }
        }
    }

    public static final Creator<LegionDetail> CREATOR = new Creator<LegionDetail>() {
        @Override
        public LegionDetail createFromParcel(Parcel in) {
            return new LegionDetail(in);
        }

        @Override
        public LegionDetail[] newArray(int size) {
            return new LegionDetail[size];
        }
    };

    public Legion getLegion() {
        return legion;
    }

    public List<Diary> getDiaryList() {
        return diaryList;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public List<LegionMember> getUserList() {
        return userList;
    }

    public int getGameCount() {
        return gameCount;
    }

    public int getMemCount() {
        return memCount;
    }

    public String getLegionId() {
        return legionId;
    }

    public int getSetUpLimit() {
        return setUpLimit;
    }

    public GuildLegionGift getGift() {
        return gift;
    }

    public LegionDetail makeReal() {
        // Re-parses dataStr and runs make again, replacing the legion, lists and counts with
        // freshly parsed values; returns this for chaining.
        make(CommonUtils.parseJsonObject(dataStr));
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(legion, flags);
        dest.writeTypedList(diaryList);
        dest.writeTypedList(gameList);
        dest.writeTypedList(userList);
        dest.writeInt(gameCount);
        dest.writeInt(memCount);
        dest.writeString(legionId);
        dest.writeInt(setUpLimit);
        dest.writeString(dataStr);
    }

    public void setDiaryList(List<Diary> diaryList) {
        this.diaryList = diaryList;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public void setGift(GuildLegionGift gift) {
        this.gift = gift;
    }

    public void setLegion(Legion legion) {
        this.legion = legion;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

    public void setMemCount(int memCount) {
        this.memCount = memCount;
    }

    public void setUserList(List<LegionMember> userList) {
        this.userList = userList;
    }
}
