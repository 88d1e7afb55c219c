/*
 * Holds a legion record: identity, name, city, flag URL, level, member count, honor points, an
 * active flag, the creator's details and the owning guild. It is filled from a server JSON object,
 * a JSON string or a Parcel. The creator is stored as separate id, name, avatar and telephone
 * fields, and getCreator builds a User from them on demand. Parcel reading and writing must list
 * the fields in the same order. Equality and hashing use only id.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

public class Legion implements Parcelable, JsonCreator<Legion> {

    /**
     * LegionDetail uses this as the default setup limit when its JSON lacks one.
     */
    public static final int LEAST_NUM = 15;

    private String id;
    private String name;
    private String city;
    private String flagUrl;

    private int glory;

    private int level;
    private int memCount;

    /**
     * True when the JSON state code is exactly 1; exposed through isCreated and setCreated.
     */
    private boolean state;
    private String creatorId;
    private String creatorName;
    private String creatorAvatar;
    private String creatorTelephone;

    /**
     * Built lazily by getCreator and never written to the Parcel.
     */
    @Ignore
    private User creator;


    private String guildId;
    private String guildName;
    private String notice;

    public Legion() { }

    /**
     * If parseJsonObject yields null, the null check in the JSON constructor leaves every field null
     * or zero.
     */
    public Legion(String jsonStr) {
        this(CommonUtils.parseJsonObject(jsonStr));
    }

    public Legion(JSONObject data) {
        // A null object leaves every field at its default. Most string fields fall back to an
        // empty string when their key is missing, and the state flag is true only for a code of
        // exactly 1.
        if (data != null) {
            id = data.optString("legion_id", "");
            name = data.optString("legion_name", "");
            creatorId = data.optString("legion_colonel_user_id", "");
            creatorName = data.optString("legion_colonel_user_name", "");
            creatorAvatar = data.optString("legion_colonel_user_avatar", "");
            city = data.optString("legion_city", "");
            guildId = data.optString("guild_id", "");
            flagUrl = data.optString("legion_flag_url", "");
            level = data.optInt("legion_level");
            state = data.optInt("legion_state") == 1;
            memCount = data.optInt("legion_member_num");
            guildName = data.optString("guild_name");
            glory = data.optInt("legion_honor_point");
            notice = data.optString("legion_notice");
            // When CommonUtils.isEmpty reports the notice empty, a fixed placeholder text takes
            // its place.
            if (CommonUtils.isEmpty(notice)) {
                notice = "暂无";
            }
            creatorTelephone = data.optString("legion_colonel_telephone");
        }
    }

    public String getGuildId() {
        return guildId;
    }

    public int getGlory() {
        return glory;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getNotice() {
        return notice;
    }

    public String getTelephone() {
        return creatorTelephone;
    }

    public int getLevel() {
        return level;
    }

    public int getMemCount() {
        return memCount;
    }

    public boolean isCreated() {
        return state;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public User getCreator() {
        // Reuses one User instance per Legion and overwrites its id, name and avatar from the
        // current fields on every call, so later setter changes show up on the next call. The
        // telephone is not copied.
        if (creator == null) {
            creator = new User();
        }
        creator.setId(getCreatorId());
        creator.setName(getCreatorName());
        creator.setAvatar(getCreatorAvatar());
        return creator;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public void setGlory(int glory) {
        this.glory = glory;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMemCount(int memCount) {
        this.memCount = memCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTelephone(String creatorTelephone) {
        this.creatorTelephone = creatorTelephone;
    }

    public void setCreated(boolean state) {
        this.state = state;
    }

    /**
     * Reads fifteen values in exactly the order writeToParcel writes them. The active flag travels
     * as a byte, and any non-zero value means true. The cached creator is not restored; getCreator
     * rebuilds it.
     */
    protected Legion(Parcel in) {
        id = in.readString();
        name = in.readString();
        memCount = in.readInt();
        flagUrl = in.readString();
        level = in.readInt();
        creatorId = in.readString();
        creatorName = in.readString();
        creatorAvatar = in.readString();
        guildId = in.readString();
        guildName = in.readString();
        state = in.readByte() != 0;
        city = in.readString();
        glory = in.readInt();
        notice = in.readString();
        creatorTelephone = in.readString();
    }

    public static final Creator<Legion> CREATOR = new Creator<Legion>() {
        @Override
        public Legion createFromParcel(Parcel in) {
            return new Legion(in);
        }

        @Override
        public Legion[] newArray(int size) {
            return new Legion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Legion create(JSONObject data) {
        return new Legion(data);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(memCount);
        dest.writeString(flagUrl);
        dest.writeInt(level);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeString(creatorAvatar);
        dest.writeString(guildId);
        dest.writeString(guildName);
        // Writes 1 for true and 0 for false, matching the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeString(city);
        dest.writeInt(glory);
        dest.writeString(notice);
        dest.writeString(creatorTelephone);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Legion legion = (Legion) o;

        return id != null ? id.equals(legion.id) : legion.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public enum Type {
        City, Hot, Latest
    }
}
