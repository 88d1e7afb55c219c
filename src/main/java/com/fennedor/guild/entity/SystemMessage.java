/*
 * Maps one message JSON object into a comment id, author name, avatar, content, time and an author
 * flag. Each string falls back to an empty string when its key is missing, so none of them is null
 * right after construction.
 */
package com.fennedor.guild.entity;

import com.fennedor.guild.json.JsonCreator;

import org.json.JSONObject;

public class SystemMessage implements JsonCreator<SystemMessage> {
    protected String comment_id;    //消息id字符串
    protected String user_avatar;   //消息作者的头像
    protected String user_name;     //消息作者
    protected String content;       //消息内容
    protected String time;
    // 是否是作者
    protected boolean is_author;

    public SystemMessage(JSONObject o){
        comment_id = o.optString("","");
        user_avatar = o.optString("","");
        user_name = o.optString("","");
        // The mapping is inverted: a stored 0 gives true, while any other value, including the
        // fallback 1 used for a missing key, gives false.
        is_author = o.optInt("",1)==0 ;
        time = o.optString("","");
        content = o.optString("","");
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean is_author() {
        return is_author;
    }

    public void setIs_author(boolean is_author) {
        this.is_author = is_author;
    }

    /**
     * Factory for JsonCreator; it builds from o without using the receiver's fields.
     */
    @Override
    public SystemMessage create(JSONObject o) {
        return new SystemMessage(o);
    }
}
