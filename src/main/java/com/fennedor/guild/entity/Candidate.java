/*
 * Holds one candidate's profile, vote count and media references, built from a JSON object and
 * carried between components as a Parcelable. The JSON constructor and the Parcel constructor fill
 * the same twelve fields. writeToParcel must emit them in the order the Parcel constructor reads
 * them. Through JsonCreator, any instance can build others from JSON.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class Candidate implements Parcelable,JsonCreator<Candidate> {

    private String id;

    private String userId;

    private String userName;

    private String userAvatar;

    private int candidateLevel;

    private int candidateVoteCount;

    /**
     * Read from guild_candidate_pos; an absent value becomes 0.
     */
    private int candidatePos;

    private String candidateImage;

    /**
     * Filled from the guild_candidate_introduce key.
     */
    private String candidateDesc;

    private String candidateVideoPath;

    /**
     * An int read with optInt, so it is 0 when the key is absent.
     */
    private int candidateVideoSize;

    private String guildId;

    /**
     * Leaves strings null and ints 0 until setters fill them.
     */
    public Candidate(){}

    /**
     * Reads in write order: four strings, three ints, three strings, one int, then guildId last. A
     * new field must go at the same position here and in writeToParcel.
     */
    protected Candidate(Parcel source){
        id = source.readString();
        userId = source.readString();
        userName = source.readString();
        userAvatar = source.readString();
        candidateLevel = source.readInt();
        candidateVoteCount= source.readInt();
        candidatePos= source.readInt();
        candidateImage = source.readString();
        candidateDesc = source.readString();
        candidateVideoPath = source.readString();
        candidateVideoSize = source.readInt();
        guildId = source.readString();
    }

    /**
     * Key order here is free, unlike the parcel order. Absent string keys become empty strings and
     * absent int keys become 0, so no string field is null afterwards.
     */
    public Candidate(JSONObject jsonObject){
        id = jsonObject.optString("guild_candidate_id");
        userId = jsonObject.optString("user_id");
        guildId = jsonObject.optString("guild_id");
        userName = jsonObject.optString("user_name");
        userAvatar = jsonObject.optString("user_avatar");
        candidatePos = jsonObject.optInt("guild_candidate_pos");
        candidateLevel = jsonObject.optInt("guild_candidate_level");
        candidateVoteCount = jsonObject.optInt("guild_candidate_vote");
        candidateImage = jsonObject.optString("guild_candidate_image");
        candidateDesc = jsonObject.optString("guild_candidate_introduce");
        candidateVideoPath = jsonObject.optString("guild_candidate_video");
        candidateVideoSize = jsonObject.optInt("guild_candidate_video_size");
    }

    /**
     * Returns a new Candidate instead of filling this one, so a bare instance can act as the
     * factory.
     */
    @Override
    public Candidate create(JSONObject jsonObject) {
        return new Candidate(jsonObject);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * guildId is written last even though the JSON constructor reads it third; only this order and
     * the Parcel constructor's order must agree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeInt(candidateLevel);
        dest.writeInt(candidateVoteCount);
        dest.writeInt(candidatePos);
        dest.writeString(candidateImage);
        dest.writeString(candidateDesc);
        dest.writeString(candidateVideoPath);
        dest.writeInt(candidateVideoSize);
        dest.writeString(guildId);
    }

    /**
     * Android looks up this static field by name to rebuild Candidate objects and to make typed
     * arrays of them.
     */
    public static final Creator<Candidate> CREATOR = new Creator<Candidate>() {

        @Override
        public Candidate createFromParcel(Parcel source) {
            return new Candidate(source);
        }

        @Override
        public Candidate[] newArray(int size) {
            return new Candidate[size];
        }
    };

    public String getCandidateDesc() {
        return candidateDesc;
    }

    public String getCandidateImage() {
        return candidateImage;
    }

    public int getCandidateLevel() {
        return candidateLevel;
    }

    public int getCandidatePos() {
        return candidatePos;
    }

    public String getCandidateVideoPath() {
        return candidateVideoPath;
    }

    public int getCandidateVideoSize() {
        return candidateVideoSize;
    }

    public int getCandidateVoteCount() {
        return candidateVoteCount;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getId() {
        return id;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCandidateDesc(String candidateDesc) {
        this.candidateDesc = candidateDesc;
    }

    public void setCandidateImage(String candidateImage) {
        this.candidateImage = candidateImage;
    }

    public void setCandidateLevel(int candidateLevel) {
        this.candidateLevel = candidateLevel;
    }

    public void setCandidatePos(int candidatePos) {
        this.candidatePos = candidatePos;
    }

    public void setCandidateVideoPath(String candidateVideoPath) {
        this.candidateVideoPath = candidateVideoPath;
    }

    public void setCandidateVideoSize(int candidateVideoSize) {
        this.candidateVideoSize = candidateVideoSize;
    }

    public void setCandidateVoteCount(int candidateVoteCount) {
        this.candidateVoteCount = candidateVoteCount;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
