/*
 * Represents a Game tied to a user id, created from a Parcel, a JSON object or an existing Game.
 * The user id is never read from JSON or copied from a Game; it comes from setUserId or a parcel.
 * It is parcelled after all the Game fields.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserGame extends Game {
    public static final Parcelable.Creator<UserGame> CREATOR = new Parcelable.Creator<UserGame>() {
        @Override
        public UserGame createFromParcel(Parcel source) {
            return new UserGame(source);
        }

        @Override
        public UserGame[] newArray(int size) {
            return new UserGame[size];
        }
    };
    private String userId;

    public UserGame() {
    }

    protected UserGame(Parcel in) {
        super(in);
        // Reads userId after super(in), mirroring writeToParcel, which appends it last.
        this.userId = in.readString();
    }

    /**
     * Copies field by field; imageList ends up as the same list object as the source Game's, so a
     * change to one shows in the other.
     */
    public UserGame(Game game) {
        this.id = game.id;
        this.name = game.name;
        this.icon = game.icon;
        this.cover = game.cover;
        this.url = game.url;
        this.desc = game.desc;
        this.updateInfo = game.updateInfo;
        this.downloadCount = game.downloadCount;
        this.size = game.size;
        this.packageName = game.packageName;
        this.imageList = game.imageList;
        this.imgListStr = game.imgListStr;
        this.hasGift = game.hasGift;
        this.legionCount=game.legionCount;
    }

    public UserGame(JSONObject o) {
        super(o);
    }

    /**
     * Returns a UserGame under the Game return type.
     */
    @Override
    public Game create(JSONObject o) {
        return new UserGame(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userId);
    }
}
