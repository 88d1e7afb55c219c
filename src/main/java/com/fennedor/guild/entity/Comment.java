/*
 * Adds to SystemMessage the article id and the original comment's text and author name, read from
 * JSON. ori_comment_id is not read here and stays null until its setter is called.
 */
package com.fennedor.guild.entity;

import org.json.JSONObject;

public class Comment extends SystemMessage {
    protected String article_id;
    protected String ori_comment_id;
    protected String ori_content;
    protected String ori_user_name;

    /**
     * SystemMessage's constructor runs first, and each of the three reads falls back to "" when
     * its key is missing.
     */
    public Comment(JSONObject data) {
        super(data);
        ori_user_name = data.optString("ori_user_name", "");
        ori_content = data.optString("ori_content", "");
        article_id = data.optString("article_id", "");
    }

    @Override
    public Comment create(JSONObject data) {
        return new Comment(data);
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getOri_comment_id() {
        return ori_comment_id;
    }

    public String getOri_content() {
        return ori_content;
    }

    public String getOri_user_name() {
        return ori_user_name;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setOri_comment_id(String ori_comment_id) {
        this.ori_comment_id = ori_comment_id;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public void setOri_user_name(String ori_user_name) {
        this.ori_user_name = ori_user_name;
    }
}
