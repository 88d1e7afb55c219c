/*
 * Holds one user's account, profile, level and role data. It is filled from a JSON object through
 * the JSON constructor or create, and moved between screens as a Parcelable. The parcel
 * constructor and writeToParcel must handle the same fields in the same order, so a new field has
 * to be added to both at matching positions. Setters let screens change the session copy after
 * edits; token has no setter, and password is never read from JSON.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

/**
 * 用户。Filled from the login, profile, rank and system-message payloads, stored as the session
 * user and carried in intents.
 */
public class User implements Parcelable, JsonCreator<User> {
    /**
     * Required by Parcelable: the system calls createFromParcel with a parcel that writeToParcel
     * wrote, and newArray to make typed arrays of users.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    private String id;
    private String name;
    private String avatar;
    private String telephone;
    /**
     * Only setPassword and the parcel fill this field, so a user parsed from JSON always has a
     * null password.
     */
    private String password;
    /**
     * Comes only from JSON or a parcel; no setter changes it afterwards.
     */
    private String token;
    private int gender;
    private String birthday;
    private int level;
    private int exp;
    private int nextLevelExp;
    private int userSysRole;
    private int userLegionRole;
    private String guildId;
    private String legionId;
    private int coinCount;
    /**
     * Protected, so subclasses can read and write it without going through setFriend.
     */
    protected boolean isFriend;

    public User() {
    }

    /**
     * Read order mirrors writeToParcel.
     */
    protected User(Parcel in) {
        // Each field is read back with the same type it was written with. Reading an int where a
        // string was written, or skipping a field, shifts every later field and gives wrong
        // values.
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
        telephone = in.readString();
        password = in.readString();
        token = in.readString();
        gender = in.readInt();
        birthday = in.readString();
        level = in.readInt();
        exp = in.readInt();
        nextLevelExp = in.readInt();
        userSysRole = in.readInt();
        userLegionRole = in.readInt();
        guildId = in.readString();
        legionId = in.readString();
        coinCount = in.readInt();
        // One byte carries the flag, and any nonzero byte reads as true.
        isFriend = in.readByte() != 0;
    }

    /**
     * A null object (a profile without "basic_info") leaves every field unset.
     */
    public User(JSONObject o) {
        // Missing keys fall back to optString's empty text and optInt's 0 rather than throwing.
        // For example, a payload with only user_id and user_name gives level 0 and an empty
        // avatar.
        if (o != null) {
            id = o.optString("user_id");
            name = o.optString("user_name");
            avatar = o.optString("user_avatar");
            telephone = o.optString("user_telephone");
            token = o.optString("user_token");
            gender = o.optInt("user_gender");
            birthday = o.optString("user_birthday");
            level = o.optInt("user_level");
            exp = o.optInt("user_exp");
            nextLevelExp = o.optInt("user_exp_next_level");
            userSysRole = o.optInt("user_role");
            userLegionRole = o.optInt("legion_user_role");
            guildId = o.optString("guild_id");
            legionId = o.optString("legion_id");
            coinCount = o.optInt("user_strawberry_coin");
            // Only an is_friend of exactly 1 counts as a friend; 0, 2 or a missing key give false.
            isFriend = o.optInt("is_friend") == 1;
        }
    }

    /**
     * Builds a fresh user from o and ignores this instance, which serves only as the factory that
     * parseList makes.
     */
    @Override
    public User create(JSONObject o) {
        return new User(o);
    }

    /**
     * No file descriptors are written to the parcel, so the flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not read. The write order here defines the order in which the parcel
     * constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(telephone);
        dest.writeString(password);
        dest.writeString(token);
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeInt(level);
        dest.writeInt(exp);
        dest.writeInt(nextLevelExp);
        dest.writeInt(userSysRole);
        dest.writeInt(userLegionRole);
        dest.writeString(guildId);
        dest.writeString(legionId);
        dest.writeInt(coinCount);
        // The boolean goes out as byte 1 or 0.
        dest.writeByte(isFriend ? (byte) 1 : (byte) 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public int getUserSysRole() {
        return userSysRole;
    }

    public void setUserSysRole(int userSysRole) {
        this.userSysRole = userSysRole;
    }

    public int getUserLegionRole() {
        return userLegionRole;
    }

    public void setUserLegionRole(int userLegionRole) {
        this.userLegionRole = userLegionRole;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
