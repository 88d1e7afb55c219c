/*
 * Extends User with a vote count read from JSON or from a parcel. In the parcel the User fields
 * come first, written by the superclass, followed by the vote count. The parcel constructor must
 * therefore read the count after super(in).
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

public class RankMM extends User {

    public static final Parcelable.Creator<RankMM> CREATOR = new Parcelable.Creator<RankMM>() {
        @Override
        public RankMM createFromParcel(Parcel source) {
            return new RankMM(source);
        }

        @Override
        public RankMM[] newArray(int size) {
            return new RankMM[size];
        }
    };
    private int voteCount;


    public RankMM() {
    }

    protected RankMM(Parcel in) {
        super(in);
        this.voteCount = in.readInt();
    }

    /**
     * The superclass reads the shared user keys, and a missing vote key gives 0 through optInt.
     */
    public RankMM(JSONObject o) {
        super(o);
        voteCount = o.optInt("guild_candidate_vote");
    }

    public RankMM(String s) {
        this(CommonUtils.parseJsonObject(s));
    }

    /**
     * Returns a RankMM while the declared type stays User, so callers need a cast to reach
     * getVoteCount.
     */
    @Override
    public User create(JSONObject o) {
        return new RankMM(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.voteCount);
    }
}
