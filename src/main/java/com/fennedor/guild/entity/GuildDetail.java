/*
 * Aggregates a guild's detail page from one JSON response: the Guild itself, its diary posts, its
 * candidate games, a game count and an optional gift. make does the parsing and runs both from the
 * JSON constructor and from makeReal, which re-parses the raw text kept in dataStr to refill the
 * @Ignore fields. Parcelling carries guild, the two lists, gameCount and guildId, but not gift or
 * dataStr.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Description : 公会详情类
 */

public class GuildDetail implements Parcelable, JsonCreator<GuildDetail> {


    public GuildDetail() {
    }

    protected GuildDetail(Parcel in) {
        // Reads in the order writeToParcel writes: guild, diary list, game list, game count, then
        // guild id.
        this.guild = in.readParcelable(Guild.class.getClassLoader());
        this.diaryList = in.createTypedArrayList(Diary.CREATOR);
        this.gameList = in.createTypedArrayList(CandidateGame.CREATOR);
        this.gameCount = in.readInt();
        this.guildId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.guild, flags);
        dest.writeTypedList(this.diaryList);
        dest.writeTypedList(this.gameList);
        dest.writeInt(this.gameCount);
        dest.writeString(this.guildId);
    }

    public static final Parcelable.Creator<GuildDetail> CREATOR = new Parcelable.Creator<GuildDetail>() {
        @Override
        public GuildDetail createFromParcel(Parcel source) {
            return new GuildDetail(source);
        }

        @Override
        public GuildDetail[] newArray(int size) {
            return new GuildDetail[size];
        }
    };

    public GuildDetail(JSONObject obj) {
        dataStr = obj.toString();
        make(obj);
    }

    private void make(JSONObject json) {
        // Guild accepts a null object, so guild is non-null after make even when "basic_info" is
        // absent; guildId is then copied from it.
        guild = new Guild(json.optJSONObject("basic_info"));
        guildId = guild.getId();
        JSONObject deaconObj = json.optJSONObject("deacon_info");
        if (deaconObj != null) {
            JSONObject gameObj = deaconObj.optJSONObject("game_info");
            if (gameObj != null) {
                // gameCount is set only when both deacon_info and its game_info object exist;
                // otherwise it keeps its prior value.
                gameCount = gameObj.optInt("game_amount");
            }
        }
        gameList = CommonUtils.parseList(json, "guild_candidate_game_info", CandidateGame.class);
        diaryList = CommonUtils.parseList(json, "guild_dynamic_info", Diary.class);
        JSONObject giftObj = json.optJSONObject("game_gift_info");
        if (giftObj != null) {
            gift = new GuildLegionGift(giftObj);
        }
    }

    @Override
    public GuildDetail create(JSONObject obj) {
        return new GuildDetail(obj);
    }

    /**
     * 公会信息
     */
    @Ignore
    private Guild guild;

    /**
     * 广场动态
     */
    @Ignore
    private List<Diary> diaryList;

    /**
     * 公会运营游戏
     */
    @Ignore
    private List<CandidateGame> gameList;

    /**
     * 本公会下游戏数量
     */
    @Ignore
    private int gameCount;


    private String guildId;

    private String dataStr;

    /**
     * 本游戏可领取的游戏礼包
     */
    @Ignore
    private GuildLegionGift gift;

    // Rebuilds the ignored fields from the stored raw JSON
    public GuildDetail makeReal() {
        // Re-runs make on the stored text, which replaces the guild and both lists; gift is
        // replaced only when the JSON holds game_gift_info.
        make(CommonUtils.parseJsonObject(dataStr));
        return this;
    }

    public List<Diary> getDiaryList() {
        return diaryList;
    }

    public int getGameCount() {
        return gameCount;
    }

    public List<CandidateGame> getGameList() {
        return gameList;
    }

    public GuildLegionGift getGift() {
        return gift;
    }

    public Guild getGuild() {
        return guild;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setDiaryList(List<Diary> diaryList) {
        this.diaryList = diaryList;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public void setGameList(List<CandidateGame> gameList) {
        this.gameList = gameList;
    }

    public void setGift(GuildLegionGift gift) {
        this.gift = gift;
    }

    public void setGuild(Guild guild) {
        this.guild = guild;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }
}
