/*
 * Holds a user's guild details and legion details, built either from a JSON response or from a
 * Parcel, and writes itself back to a Parcel so it can be passed between Android components.
 * Either field may be null.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserGuildLegion implements Parcelable {

    private GuildDetail guildDetail;
    private LegionDetail legion;

    /**
     * Android looks up this field to rebuild instances. UserGuildLegionCreator does the work
     * through the protected Parcel constructor.
     */
    public static final Creator<UserGuildLegion> CREATOR = new UserGuildLegionCreator();

    public UserGuildLegion() {
    }

    /**
     * Reads the two nested objects in the same order writeToParcel writes them. If either side's
     * order changed, guild data would be handed to the legion reader.
     */
    protected UserGuildLegion(Parcel in) {
        guildDetail = in.readParcelable(GuildDetail.class.getClassLoader());
        legion = in.readParcelable(LegionDetail.class.getClassLoader());
    }

    /**
     * A missing or non-object key leaves the matching field null instead of throwing.
     */
    public UserGuildLegion(JSONObject json){
        JSONObject guildJson = json.optJSONObject("user_guild_info");
        if(guildJson != null){
            guildDetail = new GuildDetail(guildJson);
        }
        JSONObject legionJson = json.optJSONObject("user_legion_info");
        if(legionJson != null){
            legion = new LegionDetail(legionJson);
        }

    }

    public GuildDetail getGuildDetail() {
        return guildDetail;
    }

    public LegionDetail getLegion() {
        return legion;
    }

    public void setGuildDetail(GuildDetail guildDetail) {
        this.guildDetail = guildDetail;
    }

    public void setLegion(LegionDetail legion) {
        this.legion = legion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(guildDetail, flags);
        dest.writeParcelable(legion, flags);
    }

}
