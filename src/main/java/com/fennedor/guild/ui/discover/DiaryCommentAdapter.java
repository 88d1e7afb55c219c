/*
 * Renders each comment as one text line. It starts with the commenter's name and optional role
 * icon. When there is a reply target, " 回复 " follows with the target's name and icon. Then comes
 * ": ", and the content converted to emoji text is appended last.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.DiaryComment;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.view.EmojiReplyView;

public class DiaryCommentAdapter extends BaseListAdapter<DiaryComment> {

    public DiaryCommentAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void bindView(View convertView, int position) {
        DiaryComment diaryComment = getItem(position);
        TextView commentView = (TextView) ViewFinder.findView(convertView, R.id.txt_comment);

        String content = diaryComment.getContent();
        SpannableBuilder builder = SpannableBuilder.create()
                .setTextColor(0xFF111111)
                .append(diaryComment.getUserName());

        // A resource id of 0 or below means the role has no icon, so nothing is added.
        int iconRes = RoleResources.getGuildRoleIcon(diaryComment.getUserRole());
        if (iconRes > 0) {
            builder.appendImage(iconRes);
        }

        // The reply part is added only when the comment has a non-empty target user id; otherwise
        // the line reads "name: content".
        if (CommonUtils.isNotEmpty(diaryComment.getTargetUserId())) {
            builder.append(" 回复 ", AppPaths.COLOR_REPLY)
                    .append(diaryComment.getTargetUserName());

            iconRes = RoleResources.getGuildRoleIcon(diaryComment.getTargetUserRole());
            if (iconRes > 0) {
                builder.appendImage(iconRes);
            }
        }

        commentView.setText(builder
                .append(": ")
                .build());

        // The content is appended after setText, so the emoji text comes after the name prefix
        // built above.
        commentView.append(EmojiReplyView.toEmojiText(content));
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_diary_comment;
    }
}
