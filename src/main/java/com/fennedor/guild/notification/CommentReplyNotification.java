/*
 * Parses a comment-reply payload and shows it as "name:content。" under a fixed heading, opening
 * ActivitySystemInformList. It is marked as needed only if a user is logged in, and this is
 * checked once, at construction.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class CommentReplyNotification extends Not {

    private String dynamicId;
    private String dynamicContent;
    private String originCommentId;
    private String newCommentId;
    private String newCommentContent;
    private String newCommentUserName;

    public CommentReplyNotification(JSONObject data) {
        this.dynamicId = data.optString("dynamic_id");
        this.dynamicContent = data.optString("dynamic_content");
        this.originCommentId = data.optString("origin_comment_id");
        this.newCommentId = data.optString("new_comment_id");

        this.newCommentContent = data.optString("new_comment_content");
        this.newCommentUserName = data.optString("new_comment_user_name");
        need = UserSession.isLoggedIn();
        title = "你有新的评论回复。";
    }

    @Override
    public NotMeta generateNotMeta() {
        // For user name "A" and content "hi", this yields "A:hi。". Missing keys become empty
        // strings, so the text can shrink to ":。".
        String content = String.format("%s:%s。", this.newCommentUserName, this.newCommentContent);
        return new NotMeta().nid(getNid()).ticker(title).title("评论回复").content(content).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // Joins the post id and the new comment id; for example, "12" and "40" give "12_40". The
        // origin comment id is not part of the key.
        return String.format("%s_%s", this.dynamicId, this.newCommentId);
    }

    @Override
    public int getType() {
        return 1034;
    }
}
