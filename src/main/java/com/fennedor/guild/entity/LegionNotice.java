/*
 * Holds one legion notice parsed from server JSON. It can be built from a JSONObject, or from raw
 * text that CommonUtils.parseJsonObject turns into the same mapping. It has no parcel support.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;
import com.fennedor.guild.util.CommonUtils;

import org.json.JSONObject;

public class LegionNotice implements JsonCreator<LegionNotice> {


    private String id;
    private String content;
    private String time;
    private String legionId;

    public LegionNotice() {

    }

    /**
     * Each field uses optString, so a missing key leaves an empty string; time stays the raw JSON
     * string and is not parsed into a number.
     */
    public LegionNotice(JSONObject o) {
        id = o.optString("legion_notice_history_id");
        legionId = o.optString("legion_id");
        content = o.optString("legion_notice");
        time = o.optString("legion_notice_timestamp");
    }

    /**
     * Parses the string with CommonUtils.parseJsonObject, then fills the fields the same way as the
     * JSONObject constructor.
     */
    public LegionNotice(String s) {
        this(CommonUtils.parseJsonObject(s));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Factory for JsonCreator; the receiver's own fields play no part in the result.
     */
    @Override
    public LegionNotice create(JSONObject o) {
        return new LegionNotice(o);
    }

    public String getLegionId() {
        return legionId;
    }

    public void setLegionId(String legionId) {
        this.legionId = legionId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
