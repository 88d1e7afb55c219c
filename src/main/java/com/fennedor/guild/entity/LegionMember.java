/*
 * Models one member of a legion, built either from a server JSON object or from a Parcel when it
 * is passed between Android components. The Parcel constructor and writeToParcel must handle the
 * same six fields in the same order. The JSON constructor fills every field except legionId, which
 * comes only from its setter or a parcel. Identity rests on id alone, and toUser copies the
 * member's user fields into a separate User.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class LegionMember implements Parcelable,JsonCreator<LegionMember> {

    /**
     * Rebuilds instances from parcels through the protected constructor; newArray only allocates
     * the array, leaving every slot null.
     */
    public static final Parcelable.Creator<LegionMember> CREATOR = new Creator<LegionMember>() {

        @Override
        public LegionMember createFromParcel(Parcel source) {
            return new LegionMember(source);
        }

        @Override
        public LegionMember[] newArray(int size) {
            return new LegionMember[size];
        }
    };
    private String id;
    private String userId;
    private String userName;
    private String userAvatar;
    private String legionId;
    private int userLegionRole;

    /**
     * Leaves every String field null and the role 0 until the setters fill them.
     */
    public LegionMember() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, userId, userName, userAvatar, legionId,
     * then the role int; reordering either side shifts every later value.
     */
    protected LegionMember(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvatar = in.readString();
        this.legionId = in.readString();
        this.userLegionRole = in.readInt();
    }

    /**
     * optString falls back to an empty string and optInt to 0, so a missing key yields "" or role
     * 0 rather than an exception.
     */
    public LegionMember(JSONObject o) {
        id = o.optString("legion_user_serial_id");
        userId = o.optString("user_id");
        userName = o.optString("user_name");
        userAvatar = o.optString("user_avatar");
        userLegionRole = o.optInt("legion_user_role");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory for JsonCreator: it ignores this instance's state and builds a fresh member from o,
     * so any instance can serve as the parser.
     */
    @Override
    public LegionMember create(JSONObject o) {
        return new LegionMember(o);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLegionId() {
        return legionId;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserLegionRole() {
        return userLegionRole;
    }

    public void setUserLegionRole(int userLegionRole) {
        this.userLegionRole = userLegionRole;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Copies only the user id, name and avatar; the serial id, legion id and role are not carried
     * into the User.
     */
    public User toUser(){
        User u = new User();
        u.setId(getUserId());
        u.setName(getUserName());
        u.setAvatar(getUserAvatar());
        return u;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.legionId);
        dest.writeInt(this.userLegionRole);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegionMember that = (LegionMember) o;

        // Two members with null ids count as equal, which matches hashCode returning 0 for a null
        // id.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }


}
