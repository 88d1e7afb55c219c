/*
 * Renders each diary in a feed list and keeps what is shown in step with user actions and app-wide
 * events. bindView fills one recycled row: author avatar and name, an optional game tag, text,
 * time, counts, either an image grid or a video cover, and an inline list of comments built on the
 * spot. Click listeners are created per row with this adapter and the diary, and call back into
 * its package-level methods, which open other screens or start a like request. onEvent changes the
 * same Diary objects held in items for new comments, likes, user switches and deletions, then
 * redraws the list with notifyDataSetChanged.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.DiaryComment;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.event.DiaryCommentEvent;
import com.fennedor.guild.event.DiaryDeleteEvent;
import com.fennedor.guild.event.DiaryLikeEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.ui.callback.DynamicActions;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.player.video.ActivityVideoPlayer;
import com.fennedor.guild.view.EmojiReplyView;
import com.fennedor.guild.view.SquareViewBed;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends BaseListAdapter<Diary> {
    private final int textColorGray;
    /**
     * Colour of the reply marker placed between the commenter and the target in each inline
     * comment.
     */
    private final int replyColor = AppPaths.COLOR_REPLY;
    /**
     * Colour of user names and of the trailing colon in inline comments.
     */
    private final int textColorDark = 0xff333333;

    public DiaryAdapter(BaseActivity activity) {
        super(activity);
        textColorGray = 0xff777777;
        registerEvents();
    }

    void onMoreClick(Diary diary, View view) {
        showMoreMenu(diary);
    }

    /**
     * Runs once the like request answers. If checkResult fails, the fail message is shown and the
     * diary is left as it was. On success, a diary not yet liked is marked liked and its count
     * goes up by one, e.g. 4 becomes 5. A diary that is already liked is left alone, so its count
     * is never raised twice.
     */
    void likeDiary(Diary diary, ApiResult result) {
        if (!CommonUtils.checkResult(result, R.string.add_like_fail)) {
            return;
        }
        if (!diary.isSelfLike()) {
            diary.setSelfLike(true);
            diary.setLikeCount(diary.getLikeCount() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a minimal Game that holds only the id and the diary's game name, and opens the game
     * detail screen with it.
     */
    void openGameDetail(String gameId, Diary diary, View view) {
        Game game = new Game();
        game.setId(gameId);
        game.setName(diary.getGameName());
        ActivityGameDetail.start(activity, game);
    }

    void showImageViewer(ArrayList image, int position, View view) {
        ActivityImageShower.start(activity, image, position);
    }

    /**
     * Opens the diary detail through startWithComment with its flag set to true.
     */
    private void openDiaryDetail(Diary diary) {
        ActivityDiaryDetail.startWithComment(activity, diary, true);
    }

    /**
     * A request is sent only when the current user has not liked the diary yet, so repeated taps
     * on a liked diary do nothing.
     */
    void onLikeClick(Diary diary, View view) {
        if (!diary.isSelfLike()) {
            sendLike(diary);
        }
    }

    private void showMoreMenu(Diary diary) {
        DynamicActions.getInstance().showMoreMenu(diary, activity);
    }

    /**
     * Packs the diary, the host activity and a callback built from this adapter and diary into
     * ActionArgs, then hands them to the shared DynamicActions instance.
     */
    private void sendLike(Diary diary) {
        DynamicActions.ActionArgs args = new DynamicActions.ActionArgs();
        args.diary = diary;
        args.activity = activity;
        args.callback = DiaryLoadCallback.create(this, diary);
        DynamicActions.getInstance().praiseDynamic(args);
    }

    final void onCommentClick(Diary diary, View view) {
        openDiaryDetail(diary);
    }

    final void onUserClick(Diary diary, View view) {
        ActivityUserDetail.start(activity, diary.getOwner());
    }

    final void playVideo(Diary diary, View view) {
        ActivityVideoPlayer.launchForDiary(activity, diary);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_diary;
    }

    @Override
    protected void bindView(View convertView, int position) {
        Diary diary = getItem(position);
        ImageView imgAvatar = (ImageView) findView(convertView, R.id.img_avatar);
        activity.loadAvatar(imgAvatar, diary.getUserAvatar());
        imgAvatar.setOnClickListener(UserClickListener.create(this, diary));

        bindText(convertView, R.id.txt_name, diary.getUserName());
        TextView tvGameName = (TextView) findView(convertView, R.id.tv_game_name);
        String gameId = diary.getGameId();
        // Rows are recycled, so visibility is set on every bind. The tag text and its listener are
        // set only when a game id exists.
        tvGameName.setVisibility(CommonUtils.isEmpty(gameId) ? View.GONE : View.VISIBLE);
        if (CommonUtils.isNotEmpty(gameId)) {
            // Wraps the game name in hashes, e.g. a game named Chess shows as #Chess#.
            tvGameName.setText(String.format("#%s#", diary.getGameName()));
            tvGameName.setOnClickListener(GameClickListener2.create(this, gameId, diary));
        }

        String content = diary.getContent();
        // Empty content hides the text view instead of leaving a blank line.
        bindText(convertView, R.id.tv_content, content)
                .setVisibility(CommonUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        bindText(convertView, R.id.tv_time, CommonUtils.formatTime(diary.getTime()));
        // The comment count view gets its own handler, created from this adapter and the diary.
        bindText(convertView, R.id.tv_comment_count, diary.getCommentCount() + "")
                .setOnClickListener(DiaryDeleteClickListener.create(this, diary));
        TextView tvLikeCount = bindText(convertView, R.id.tv_like_count, diary.getLikeCount() + "");
        // The selected state mirrors whether the current user liked the diary.
        tvLikeCount.setSelected(diary.isSelfLike());
        tvLikeCount.setOnClickListener(DiaryMoreClickListener.create(this, diary));

        SquareViewBed imgContainer = (SquareViewBed) findView(convertView, R.id.square_view_bed);
        View videoContainer = findView(convertView, R.id.rl_video);
        // Both media areas are hidden first so a recycled row never keeps the previous diary's
        // images or video. Images take priority, and the video cover is shown only when the image
        // list is empty.
        imgContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        ArrayList<String> images = diary.getImgList();
        if (CommonUtils.isEmpty(images)) {
            if (CommonUtils.isNotEmpty(diary.getVideoUrl())) {
                videoContainer.setVisibility(View.VISIBLE);
                ImageView ivVideoCover = (ImageView) findView(convertView, R.id.iv_video_cover);
                activity.loadSquareImage(ivVideoCover, diary.getVideoCoverUrl());
                ImageView ivVideoPlay = (ImageView) findView(convertView, R.id.iv_video_play);
                ivVideoPlay.setOnClickListener(DiaryCommentClickListener.create(this, diary));
            }
        } else {
            imgContainer.setVisibility(View.VISIBLE);
            // Removes thumbnails left by an earlier bind, then adds one overlay image view per
            // URL. Each click handler gets the full list and its own index i.
            imgContainer.removeAllViews();

            for (int i = 0, size2 = images.size(); i < size2; ++i) {
                ImageView imageView = ImageViews.createOverlayImageView(activity);
                String url = images.get(i);
                activity.loadSquareImage(imageView, url);
                imageView.setOnClickListener(DiaryImageClickListener.create(this, images, i));
                imgContainer.addView(imageView);
            }
        }
        List<DiaryComment> comments = diary.getCommentList();
        boolean hasContent = !CommonUtils.isEmpty(comments);
        // The divider uses INVISIBLE rather than GONE, so its space stays in the layout when there
        // are no comments.
        findView(convertView, R.id.line).setVisibility(hasContent ? View.VISIBLE : View.INVISIBLE);
        findView(convertView, R.id.ll_comment_container).setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            LinearLayout commentParent = (LinearLayout) findView(convertView, R.id.ll_comment_parent);
            // The comment list is rebuilt from scratch on each bind, with one TextView per
            // comment.
            commentParent.removeAllViews();
            for (int i = 0, size2 = comments.size(); i < size2; i++) {
                DiaryComment diaryComment = comments.get(i);
                String userName = diaryComment.getUserName();
                int userRole = diaryComment.getUserRole();
                String commentContent = diaryComment.getContent();

                TextView view = new TextView(activity);
                // Five dp of vertical padding, rounded up to whole pixels.
                int p = DisplayUtils.dpToPxCeil(5.0F);
                view.setPadding(0, p, 0, p);
                view.setTextSize(14);
                SpannableBuilder s = SpannableBuilder.create().append(userName, textColorDark);
                // A role icon is added only for role values above 1.
                if (userRole > 1) {
                    s.appendImage(RoleResources.getGuildRoleIcon(userRole));
                }
                // A comment with a target user id is a reply. It reads: name, reply marker, target
                // name, then the target's role icon if there is one.
                if (CommonUtils.isNotEmpty(diaryComment.getTargetUserId())) {
                    String replyName = diaryComment.getTargetUserName();
                    s.append(" 回复 ", replyColor).append(replyName, textColorDark);
                    // 被回复者的身份
                    int replyRole = diaryComment.getTargetUserRole();
                    if (replyRole > 1) {
                        s.appendImage(RoleResources.getGuildRoleIcon(replyRole));
                    }
                }
                s.append(": ", textColorDark);
                view.setText(s.build());
                // The styled prefix is set first and the message, with emoji converted, is
                // appended after it, e.g. "Ann 回复 Bob: " followed by the text.
                view.append(EmojiReplyView.toEmojiText(commentContent));
                commentParent.addView(view);
            }
        }
        findView(convertView, R.id.img_more).setOnClickListener(DiaryEditClickListener.create(this, diary));
    }

    @Override
    public void onEvent(Object event) {
        // A new comment goes to the front of the matching diary's comment list so it shows first.
        // The loop stops at the first diary with that id.
        if (event instanceof DiaryCommentEvent) {
            for (Diary diary : items) {
                if (CommonUtils.isAllEqual(diary.getId(), ((DiaryCommentEvent) event).comment.getDiaryId())) {
                    diary.getCommentList().add(0, ((DiaryCommentEvent) event).comment);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else if (event instanceof DiaryLikeEvent) {
            // Like events from elsewhere are applied only while a user is logged in. As in
            // likeDiary, a diary already liked is not counted again.
            if (UserSession.isLoggedIn()) {
                for (Diary diary : items) {
                    if (CommonUtils.isAllEqual(diary.getId(), ((DiaryLikeEvent) event).diary.getId()) && !diary.isSelfLike()) {
                        diary.setLikeCount(diary.getLikeCount() + 1);
                        diary.setSelfLike(true);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (event instanceof UserSwitchEvent) {
            // After a user switch the previous user's likes no longer apply; the redraw is skipped
            // when the list is empty.
            boolean dataChanged = false;
            for (Diary diary : items) {
                diary.setSelfLike(false);
                dataChanged = true;
            }
            if (dataChanged) {
                notifyDataSetChanged();
            }
        } else if (event instanceof DiaryDeleteEvent) {
            // Drops the deleted diary from the list when it is present.
            removeItemIfExists(((DiaryDeleteEvent) event).diary);
        }
    }
}
