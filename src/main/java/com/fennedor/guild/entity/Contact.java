/*
 * Holds one friend entry built from the server's JSON, from a User or from a Parcel, and
 * convertible back into a User. Identity rests on the id alone. The name feeds the alphabetical
 * index through getAlpha and getAbbr, and the selected flag exists only in memory.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.feximin.neodb.annotation.MultiUser;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

/**
 * 好友。Rows are kept per signed-in user. Two contacts are equal when their ids match.
 */
@MultiUser
public class Contact implements Parcelable, JsonCreator<Contact>, AlphaIndexAble {
    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
    private String id;
    private String name;
    private String avatar;
    private String relationId;
    /**
     * 选择列表中的勾选状态
     */
    @Ignore
    private boolean selected;

    public Contact() {
    }

    /**
     * Read order must match writeToParcel. selected is not parceled, so a copy always arrives
     * unselected.
     */
    protected Contact(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        relationId = in.readString();
    }

    /**
     * Missing keys give empty strings rather than null.
     */
    public Contact(JSONObject o) {
        id = o.optString("user_id");
        name = o.optString("user_name");
        avatar = o.optString("user_avatar");
        relationId = o.optString("user_relation_id");
    }

    /**
     * relationId stays null, since a User supplies none here.
     */
    public Contact(User user) {
        id = user.getId();
        name = user.getName();
        avatar = user.getAvatar();
    }

    @Override
    public Contact create(JSONObject o) {
        return new Contact(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(relationId);
    }

    @Override
    public String getAlpha() {
        return CommonUtils.getInitial(name);
    }

    @Override
    public String getAbbr() {
        return CommonUtils.toAbbreviation(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;
        // Name and avatar play no part: contacts with the same id are equal, and two with null ids
        // are equal too.
        return id != null ? id.equals(((Contact) o).id) : ((Contact) o).id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, agreeing with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * relationId and selected are dropped in the conversion.
     */
    public User toUser() {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setAvatar(avatar);
        return user;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
