/*
 * Holds one activity entry built from a JSON object or a raw JSON string, and passes it between
 * Android components as a Parcelable. Through JsonCreator, any instance can build new ones from
 * JSON.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

public class Activity_ implements Parcelable ,JsonCreator<Activity_>{

    private String id;

    private String title;

    private String coverUrl;

    private String link;

    private String time;

    /**
     * Only setTop sets this flag; neither constructor fills it, so it starts false.
     */
    private boolean isTop;

    public Activity_(){}

    @Override
    public Activity_ create(JSONObject jsonObject) {
        return new Activity_(jsonObject);
    }

    /**
     * Each key falls back to an empty string when absent, including the time key read through
     * optString, so no string field is null after this constructor.
     */
    public Activity_(JSONObject jsonObject){
        id = jsonObject.optString("activity_id","");
        coverUrl = jsonObject.optString("activity_cover_url","");
        title = jsonObject.optString("activity_name", "");
        link = jsonObject.optString("activity_url", "");
        time = jsonObject.optString("activity_timestamp");
    }

    /**
     * Hands the raw text to CommonUtils.parseJsonObject, then reads the same keys as the
     * JSONObject constructor.
     */
    public Activity_(String str){
        this(CommonUtils.parseJsonObject(str));
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * swaps values. Only these four fields are carried, so time and isTop are not restored here.
     */
    protected Activity_(Parcel in) {
        id = in.readString();
        coverUrl = in.readString();
        title = in.readString();
        link = in.readString();
    }

    public static final Creator<Activity_> CREATOR = new Creator<Activity_>() {
        @Override
        public Activity_ createFromParcel(Parcel in) {
            return new Activity_(in);
        }

        @Override
        public Activity_[] newArray(int size) {
            return new Activity_[size];
        }
    };

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, coverUrl, title, link must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeString(link);
    }
}
