/*
 * Extends User with a popularity value, which is parsed from JSON after the superclass fields and
 * parcelled after them in the same order. It also overrides the friend accessors to read and write
 * the inherited isFriend field directly.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RankUser extends User {
    public static final Parcelable.Creator<RankUser> CREATOR = new Parcelable.Creator<RankUser>() {
        @Override
        public RankUser createFromParcel(Parcel source) {
            return new RankUser(source);
        }

        @Override
        public RankUser[] newArray(int size) {
            return new RankUser[size];
        }
    };
    private int popularValue;

    public RankUser() {
    }

    /**
     * Must read popularValue after super(in), mirroring writeToParcel, which appends it after the
     * User data.
     */
    protected RankUser(Parcel in) {
        super(in);
        this.popularValue = in.readInt();
    }

    public RankUser(JSONObject o) {
        super(o);
        // A missing key gives 0 through optInt.
        popularValue = o.optInt("user_popular_point");
    }

    /**
     * Narrows the return type to RankUser, so callers need no cast.
     */
    @Override
    public RankUser create(JSONObject o) {
        return new RankUser(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPopularValue() {
        return popularValue;
    }

    public void setPopularValue(int popularValue) {
        this.popularValue = popularValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.popularValue);
    }

    /**
     * Reads the inherited field directly instead of going through User's own accessor.
     */
    @Override
    public boolean isFriend() {
        return isFriend;
    }

    @Override
    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
