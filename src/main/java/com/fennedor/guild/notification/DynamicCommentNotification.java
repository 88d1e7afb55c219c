/*
 * Parses a comment posted on the user's dynamic, together with its author, into a notification.
 * The content reads as the author name, ": ", then the comment passed through
 * EmojiReplyView.toEmojiText. The need flag follows login state at construction, and the key
 * combines the post id and the comment id.
 */
package com.fennedor.guild.notification;

import android.text.SpannableStringBuilder;

import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.view.EmojiReplyView;

import org.json.JSONObject;

public class DynamicCommentNotification extends Not {

    private String dynamicId;
    private String commentId;
    private String commentContent;
    private User user;

    public DynamicCommentNotification(JSONObject data) {
        this.dynamicId = data.optString("dynamic_id");
        this.commentId = data.optString("comment_id");
        this.commentContent = data.optString("comment_content");
        this.user = new User(data);
        need = UserSession.isLoggedIn();
        title = "你的动态有新的评论。";
    }

    @Override
    public NotMeta generateNotMeta() {
        // A SpannableStringBuilder keeps any spans carried by the appended CharSequences, so
        // styled text is not flattened to a plain String.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(user.getName()).append(": ").append(
                EmojiReplyView.toEmojiText(commentContent));
        return new NotMeta().nid(getNid()).title("动态评论").ticker(title).content(builder).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // For dynamic id "12" and comment id "40", the key is "12_40".
        return String.format("%s_%s", this.dynamicId, this.commentId);
    }

    @Override
    public int getType() {
        return 1033;
    }
}
