/*
 * Bundles six public string fields (flag URL, name, colonel name and telephone, city and code),
 * which a caller fills directly and passes through a Parcel.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LegionCreator implements Parcelable {
    public String flagUrl;
    public String name;
    public String colonelName;
    public String colonelTelephone;
    public String city;
    public String code;

    public LegionCreator() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them. Reordering one side
     * without the other swaps values between fields.
     */
    protected LegionCreator(Parcel in) {
        flagUrl = in.readString();
        name = in.readString();
        colonelName = in.readString();
        colonelTelephone = in.readString();
        city = in.readString();
        code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flagUrl);
        dest.writeString(name);
        dest.writeString(colonelName);
        dest.writeString(colonelTelephone);
        dest.writeString(city);
        dest.writeString(code);
    }

    public static final Creator<LegionCreator> CREATOR = new Creator<LegionCreator>() {
        @Override
        public LegionCreator createFromParcel(Parcel in) {
            return new LegionCreator(in);
        }

        @Override
        public LegionCreator[] newArray(int size) {
            return new LegionCreator[size];
        }
    };
}
