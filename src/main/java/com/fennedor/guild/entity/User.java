package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class User implements Parcelable, JsonCreator<User> {
    public User() {
    }

    protected User(Parcel in) {
    }

    public User(JSONObject o) {
    }

    @Override
    public User create(JSONObject o) {
        return new User(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
