/*
 * Models a guild parsed from the server's basic guild info JSON and passed between components as a
 * Parcelable. The JSON constructor fills the id, name, video, level, member count, notice and the
 * manager's flat fields. getManager packages those manager fields into a cached User that is not
 * parcelled. Equality and hash code depend on id alone, so guilds can be matched in collections
 * whatever their other fields hold.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

/**
 * Description : 公会类
 */

public class Guild implements Parcelable, JsonCreator<Guild> {
    private String id;
    private String name;
    private String notice;
    private String videoPath;
    private String videoCover;
    private String managerId;
    private String managerName;
    private String managerAvatar;
    private String managerDesc;
    private int level;
    private int memberCount;
    /**
     * Cached User built lazily by getManager and left out of the Parcel; after unparcelling it is
     * rebuilt from the flat manager fields on first access.
     */
    @Ignore
    private User manager;

    public Guild() {

    }

    /**
     * Reads in the same order writeToParcel writes, so any change to one must be mirrored in the
     * other.
     */
    protected Guild(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.notice = in.readString();
        this.videoPath = in.readString();
        this.videoCover = in.readString();
        this.managerId = in.readString();
        this.managerName = in.readString();
        this.managerAvatar = in.readString();
        this.managerDesc = in.readString();
        this.level = in.readInt();
        this.memberCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.notice);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoCover);
        dest.writeString(this.managerId);
        dest.writeString(this.managerName);
        dest.writeString(this.managerAvatar);
        dest.writeString(this.managerDesc);
        dest.writeInt(this.level);
        dest.writeInt(this.memberCount);
    }

    public static final Parcelable.Creator<Guild> CREATOR = new Parcelable.Creator<Guild>() {
        @Override
        public Guild createFromParcel(Parcel source) {
            return new Guild(source);
        }

        @Override
        public Guild[] newArray(int size) {
            return new Guild[size];
        }
    };

    /**
     * A null obj leaves every field null or 0, so callers may pass the result of optJSONObject
     * directly. Most string keys default to an explicit empty string.
     */
    public Guild(JSONObject obj) {
        if (obj != null) {
            id = obj.optString("guild_id", "");
            name = obj.optString("guild_name", "");
            videoPath = obj.optString("guild_video_url", "");
            videoCover = obj.optString("guild_video_cover_url", "");
            level = obj.optInt("guild_level");
            memberCount = obj.optInt(("guild_member_num"));
            notice = obj.optString("guild_notice");
            // Replaces an empty or missing notice with the placeholder "暂无".
            if (CommonUtils.isEmpty(notice)) notice = "暂无";
            managerId = obj.optString("guild_deacon_user_id", "");
            managerName = obj.optString("guild_deacon_user_name", "");
            managerAvatar = obj.optString("guild_deacon_user_avatar", "");
            // The manager description comes from the "guild_candidate_introduce" key, not from a
            // guild_deacon_* key like the other manager fields.
            managerDesc = obj.optString("guild_candidate_introduce", "");
        }
    }

    @Override
    public Guild create(JSONObject obj) {
        return new Guild(obj);
    }

    /**
     * Compares only id: two guilds with the same id are equal whatever their other fields hold,
     * and two guilds with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Guild guild = (Guild) o;

        return id != null ? id.equals(guild.id) : guild.id == null;
    }

    /**
     * Matches equals by hashing id only, with 0 for a null id.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the same User instance on every call and overwrites its id, name and avatar from the
     * current fields each time. Setter changes are therefore picked up, but every caller shares
     * that one object.
     */
    public User getManager() {
        if (manager == null) {
            manager = new User();
        }
        manager.setId(managerId);
        manager.setName(managerName);
        manager.setAvatar(managerAvatar);
        return manager;
    }

    public String getManagerAvatar() {
        return managerAvatar;
    }

    public String getManagerDesc() {
        return managerDesc;
    }

    public String getManagerId() {
        return managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setManagerAvatar(String managerAvatar) {
        this.managerAvatar = managerAvatar;
    }

    public void setManagerDesc(String managerDesc) {
        this.managerDesc = managerDesc;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
