/*
 * Holds one comment on a diary entry, filled from a server JSON object and passed between Android
 * components as a Parcelable. The JSON constructor copies the author, the optional reply target,
 * the content and the timestamp. The Parcel constructor reads the same values back in the order
 * writeToParcel writes them. getUser and getTargetUser repackage the flat author and target fields
 * into fresh User objects; getTargetUser returns null when no target id is set.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

public class DiaryComment implements Parcelable, JsonCreator<DiaryComment> {

    private String id;
    private String diaryId;
    private String userId;
    private String userName;
    private int userRole;
    private String content;
    /**
     * targetUserId, targetUserName and targetUserRole describe the user this comment replies to;
     * getTargetUser treats an empty targetUserId as having no target.
     */
    private String targetUserId;
    private String targetUserName;
    private int targetUserRole;
    private String time;

    public DiaryComment() {
    }

    /**
     * optString yields an empty string and optInt yields 0 for absent keys, so a missing field
     * never leaves a null String here; obj itself must be non-null.
     */
    public DiaryComment(JSONObject obj) {
        id = obj.optString("dynamic_comment_id");
        diaryId = obj.optString("dynamic_id");
        userId = obj.optString("user_id");
        userName = obj.optString("user_name");
        userRole = obj.optInt("user_role");
        content = obj.optString("comment_content");
        targetUserId = obj.optString("comment_target_user_id");
        targetUserName = obj.optString("comment_target_user_name");
        targetUserRole = obj.optInt("comment_target_user_role");
        time = obj.optString("dynamic_comment_timestamp");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.diaryId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.userRole);
        dest.writeString(this.targetUserId);
        dest.writeString(this.targetUserName);
        dest.writeInt(this.targetUserRole);
        dest.writeString(this.content);
        dest.writeString(this.time);
    }

    protected DiaryComment(Parcel in) {
        this.id = in.readString();
        this.diaryId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userRole = in.readInt();
        this.targetUserId = in.readString();
        this.targetUserName = in.readString();
        this.targetUserRole = in.readInt();
        this.content = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<DiaryComment> CREATOR = new Parcelable.Creator<DiaryComment>() {
        @Override
        public DiaryComment createFromParcel(Parcel source) {
            return new DiaryComment(source);
        }

        @Override
        public DiaryComment[] newArray(int size) {
            return new DiaryComment[size];
        }
    };

    /**
     * Factory method for JsonCreator: it ignores this instance's state and builds a new comment
     * from obj.
     */
    @Override
    public DiaryComment create(JSONObject obj) {
        return new DiaryComment(obj);
    }

    public String getContent() {
        return content;
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds a new User on each call from the three target fields, and returns null when
     * CommonUtils.isEmpty(targetUserId) holds.
     */
    public User getTargetUser() {
        if (CommonUtils.isEmpty(targetUserId)) return null;
        else {
            User user = new User();
            user.setId(targetUserId);
            user.setName(targetUserName);
            user.setUserSysRole(targetUserRole);
            return user;
        }
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public int getTargetUserRole() {
        return targetUserRole;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns a new User from the author fields on every call and never returns null; edits to the
     * returned object do not touch this comment.
     */
    public User getUser() {
        User user = new User();
        user.setId(userId);
        user.setName(userName);
        user.setUserSysRole(userRole);
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserRole(int targetUserRole) {
        this.targetUserRole = targetUserRole;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
