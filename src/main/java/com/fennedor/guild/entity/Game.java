package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class Game implements Parcelable, JsonCreator<Game> {
    public Game() {
    }

    protected Game(Parcel in) {
    }

    public Game(JSONObject o) {
    }

    @Override
    public Game create(JSONObject o) {
        return new Game(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
