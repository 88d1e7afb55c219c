/*
 * Holds a legion flag's id and image URL, set from JSON, from a Parcel or through setters; missing
 * JSON keys become empty strings. Two flags are equal only when both id and url match.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class LegionFlag implements Parcelable, JsonCreator<LegionFlag> {
    private String id;
    private String url;

    public LegionFlag() {}

    public LegionFlag(JSONObject data) {
        id = data.optString("legion_flag_id", "");
        url = data.optString("legion_flag_url", "");
    }

    /**
     * Reads id then url, the same order writeToParcel uses.
     */
    protected LegionFlag(Parcel in) {
        id = in.readString();
        url = in.readString();
    }

    public static final Creator<LegionFlag> CREATOR = new Creator<LegionFlag>() {
        @Override
        public LegionFlag createFromParcel(Parcel in) {
            return new LegionFlag(in);
        }

        @Override
        public LegionFlag[] newArray(int size) {
            return new LegionFlag[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LegionFlag create(JSONObject data) {
        return new LegionFlag(data);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LegionFlag legionFlag = (LegionFlag) o;

        if (id != null ? !id.equals(legionFlag.id) : legionFlag.id != null) return false;
        return url != null ? url.equals(legionFlag.url) : legionFlag.url == null;

    }

    @Override
    public int hashCode() {
        // Combines both fields as 31 times the id hash plus the url hash, with a null field
        // counting as 0. For example, both null gives 0, and a null id with a url hash of 7 gives
        // 7.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
