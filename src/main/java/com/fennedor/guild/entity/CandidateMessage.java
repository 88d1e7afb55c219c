/*
 * Holds one comment left on a candidate: comment id, candidate id, writer id, name and avatar, the
 * text, and a timestamp string. It is built from a JSON object through the constructor or
 * create(), and it can be passed between Android components as a Parcel. The Parcel constructor
 * reads the seven strings in the exact order writeToParcel writes them. The cached User is not
 * parcelled and is rebuilt by getUser().
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class CandidateMessage implements Parcelable, JsonCreator<CandidateMessage> {
    private String id;
    private String candidateId;
    private String userId;
    private String userName;
    private String userAvatar;
    private String content;
    private String time;

    /**
     * Made lazily by getUser(); it is not written to the parcel, so a copy read back from a parcel
     * starts without it.
     */
    private User user;

    public CandidateMessage() {
    }

    /**
     * Missing keys become empty strings. time keeps the raw timestamp text from the JSON and is
     * not parsed.
     */
    public CandidateMessage(JSONObject data) {
        id = data.optString("guild_candidate_comment_id");
        candidateId = data.optString("guild_candidate_id");
        userId = data.optString("user_id");
        userName = data.optString("user_name");
        userAvatar = data.optString("user_avatar");
        content = data.optString("guild_candidate_comment_content");
        time = data.optString("guild_candidate_comment_timestamp");
    }

    @Override
    public CandidateMessage create(JSONObject data) {
        return new CandidateMessage(data);
    }

    /**
     * Field order must match writeToParcel exactly, so a new field has to be added at the same
     * position in both methods or every later string shifts.
     */
    protected CandidateMessage(Parcel in) {
        id = in.readString();
        candidateId = in.readString();
        userId = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        content = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(candidateId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(content);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCandidateId() {
        return candidateId;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the same instance on each call, with its three fields refreshed from userId,
     * userName and userAvatar before it is returned.
     */
    public User getUser() {
        if(user == null){
            user = new User();
        }
        user.setId(getUserId());
        user.setName(getUserName());
        user.setAvatar(getUserAvatar());
        return user;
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

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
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

    /**
     * Android calls this to rebuild a message from a parcel, through the protected Parcel
     * constructor.
     */
    public static final Creator<CandidateMessage> CREATOR = new Creator<CandidateMessage>() {
        @Override
        public CandidateMessage createFromParcel(Parcel in) {
            return new CandidateMessage(in);
        }

        @Override
        public CandidateMessage[] newArray(int size) {
            return new CandidateMessage[size];
        }
    };
}
