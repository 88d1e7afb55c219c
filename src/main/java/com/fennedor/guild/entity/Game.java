/*
 * Holds one game, built from the server's JSON, from a Parcel or empty, and compared by id.
 * Screenshots exist in two forms: the JSON array text and the parsed list. JSON parsing fills
 * both, while getImageList rebuilds the list from the text when only the text is present. Fields
 * and the Parcel constructor are protected, so subclasses extend both the field set and the
 * parcel.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.feximin.neodb.annotation.Ignore;
import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 游戏
 */
public class Game implements Parcelable, JsonCreator<Game> {
    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
    protected String id;
    protected String name;
    protected String icon;
    protected String cover;
    /**
     * 安装包下载地址
     */
    protected String url;
    protected String desc;
    protected String updateInfo;
    protected int downloadCount;
    protected int size;
    protected String packageName;
    /**
     * 截图。Kept as the raw JSON array in imgListStr for the store.
     */
    @Ignore
    protected ArrayList<String> imageList;
    /**
     * getImageList rebuilds imageList from this text when that list is unset.
     */
    protected String imgListStr;
    protected boolean hasGift;
    protected int legionCount;
    /**
     * 是否已入驻当前军团
     */
    @Ignore
    private boolean settled;

    public Game() {
    }

    /**
     * Read order mirrors writeToParcel; subclasses append their own fields after it.
     */
    protected Game(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        cover = in.readString();
        url = in.readString();
        desc = in.readString();
        updateInfo = in.readString();
        downloadCount = in.readInt();
        size = in.readInt();
        packageName = in.readString();
        // A null list written by writeStringList reads back as null here.
        imageList = in.createStringArrayList();
        imgListStr = in.readString();
        // Booleans travel as bytes, with any nonzero byte read as true.
        hasGift = in.readByte() != 0;
        legionCount = in.readInt();
        // settled is parceled even though @Ignore keeps it out of the store.
        settled = in.readByte() != 0;
    }

    public Game(JSONObject o) {
        id = o.optString("game_id");
        name = o.optString("game_name");
        icon = o.optString("game_icon");
        cover = o.optString("game_cover");
        url = o.optString("game_url");
        desc = o.optString("game_description");
        updateInfo = o.optString("game_update_info");
        downloadCount = o.optInt("game_download_num");
        size = o.optInt("game_size");
        packageName = o.optString("game_package_name");
        // Without the array both forms stay null, and getImageList returns null.
        JSONArray images = o.optJSONArray("game_image_list");
        if (images != null) {
            imgListStr = images.toString();
            imageList = CommonUtils.toStringList(images);
        }
        // Only 1 counts as true; a missing flag reads as 0, so false.
        hasGift = o.optInt("game_has_gift") == 1;
        legionCount = o.optInt("game_legion_count");
        // The same rule applies to settled: own_legion_settled must be exactly 1.
        settled = o.optInt("own_legion_settled") == 1;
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
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(desc);
        dest.writeString(updateInfo);
        dest.writeInt(downloadCount);
        dest.writeInt(size);
        dest.writeString(packageName);
        dest.writeStringList(imageList);
        dest.writeString(imgListStr);
        dest.writeByte(hasGift ? (byte) 1 : (byte) 0);
        dest.writeInt(legionCount);
        dest.writeByte(settled ? (byte) 1 : (byte) 0);
    }

    /**
     * Games are the same game when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Game)) return false;
        // Name, size and the other fields are ignored; two games with null ids are equal.
        return id != null ? id.equals(((Game) o).id) : ((Game) o).id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, in line with equals.
        return id != null ? id.hashCode() : 0;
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

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public ArrayList<String> getImageList() {
        // Parses the stored text on the first call and caches the result, so ["a","b"] yields a
        // two-item list once. Text that does not parse leaves the list null and is tried again on
        // every call.
        if (imageList == null && imgListStr != null) {
            try {
                imageList = CommonUtils.toStringList(new JSONArray(imgListStr));
            } catch (JSONException e) {
                // stored string is not a JSON array; keep the list unset
            }
        }
        // Returns the cached list itself, so a caller's changes to it change this game's
        // screenshots.
        return imageList;
    }

    public boolean hasGift() {
        return hasGift;
    }

    public int getLegionCount() {
        return legionCount;
    }

    public boolean isSettled() {
        return settled;
    }

    /**
     * Only the in-memory flag changes; nothing else in this object depends on it.
     */
    public void setSettled(boolean settled) {
        this.settled = settled;
    }
}
