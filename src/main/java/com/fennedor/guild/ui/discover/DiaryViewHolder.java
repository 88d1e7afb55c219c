/*
 * Binds one diary row: the author, the time, an optional game tag, the text, either an image grid
 * or a video cover, and the comment and like counts. Clicks lead to the user, game, image and menu
 * screens. A like goes through like(), which builds the API call inside an Rx chain and delivers
 * the result on the Android main thread. The counts themselves change only when a DiaryLikeEvent
 * or DiaryCommentEvent for the same diary id reaches onEvent, and a UserSwitchEvent clears the
 * self-like mark. bind must run before any click or event, because those handlers read the diary
 * field.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.event.DiaryCommentEvent;
import com.fennedor.guild.event.DiaryLikeEvent;
import com.fennedor.guild.event.UserSwitchEvent;
import com.fennedor.guild.ui.callback.DynamicActions;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.EmojiReplyView;
import com.fennedor.guild.view.SquareViewBed;

import java.util.ArrayList;

public class DiaryViewHolder
        extends BaseView {
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView gameNameView;
    private TextView commentCountView;
    private TextView likeCountView;
    private SquareViewBed imageGrid;
    private View videoLayout;
    private ImageView videoCoverView;
    private ImageView videoPlayView;
    /**
     * Holds the diary last passed to bind. Count updates in onEvent change this object in place
     * and then redraw the counts.
     */
    private Diary diary;

    /**
     * Set while a like request is in flight, so that repeated taps send only one request.
     * handleLikeResult clears it after a success, a failure or an error.
     */
    private boolean likeRequesting;

    /**
     * Supplied by setReplyView. It must be set before a comment tap, because validateReply reads
     * it without a null check.
     */
    private EmojiReplyView replyView;

    public DiaryViewHolder(BaseActivity activity) {
        super(activity);
        register();
    }

    private void handleLikeResult(ApiResult result) {
        // The flag is reset after the result check for every outcome, including the null result
        // passed on error.
        CommonUtils.checkResult(result, R.string.add_like_fail);
        likeRequesting = false;
    }

    public void bind(final Diary diary) {
        // Skips binding once the activity is finishing, so no images are loaded for a screen that
        // is going away. The row keeps its previous contents.
        if (activity.isFinishing()) {
            return;
        }
        this.diary = diary;
        activity.loadAvatar(avatarView, diary.getUserAvatar());
        nameView.setText(diary.getUserName());
        timeView.setText(CommonUtils.formatTime(diary.getTime()));

        // Each listener captures the diary argument, so a reused row opens the diary it was last
        // bound to.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openUserDetail(diary, v);
            }
        });

        final String gameId = diary.getGameId();
        // The game tag shows only when the diary has a game id, and its text and listener are set
        // only then. For example, a game named Chess gives "#Chess#".
        gameNameView.setVisibility(CommonUtils.isEmpty(gameId) ? View.GONE : View.VISIBLE);

        if (CommonUtils.isNotEmpty(gameId)) {
            gameNameView.setText(String.format("#%s#", diary.getGameName()));
            gameNameView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    openGameDetail(gameId, diary, v);
                }
            });
        }

        String content = diary.getContent();

        contentView.setText(content);
        contentView.setVisibility(CommonUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // Both media areas are hidden first because the row may be reused from another diary. At
        // most one is shown again below, and images take precedence over video.
        imageGrid.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);

        final ArrayList<String> imgList = diary.getImgList();
        if (!CommonUtils.isEmpty(imgList)) {
            imageGrid.setVisibility(View.VISIBLE);
            // Clears the thumbnails left from an earlier bind before adding one image view per
            // url.
            imageGrid.removeAllViews();
            for (int i = 0, size = imgList.size(); i < size; i++) {
                ImageView imageView = ImageViews.createOverlayImageView(activity);
                String url = imgList.get(i);
                activity.loadSquareImage(imageView, url);
                // A final copy of the loop index lets each listener open the viewer at its own
                // picture. For example, tapping the third image starts the viewer at position 2.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        showImages(imgList, index, v);
                    }
                });
                imageGrid.addView(imageView);
            }
        } else if (CommonUtils.isNotEmpty(diary.getVideoUrl())) {
            videoLayout.setVisibility(View.VISIBLE);
            activity.loadSquareImage(videoCoverView, diary.getVideoCoverUrl());
            videoPlayView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ignoreClick(v);
                }
            });
        }

        refreshCounts();
    }

    private void validateReply() {
        // Shows the keyboard on the reply input only when the emoji panel is not open.
        if (!this.replyView.isPanelShown()) {
            CommonUtils.showKeyboard(this.replyView.editText);
        }
    }

    private void like() {
        // The flag is set before subscribing, so taps that arrive while the chain is still pending
        // are ignored.
        if (!this.likeRequesting) {
            this.likeRequesting = true;
            // buildLikeQuery runs in the map step after RxHelper.nothingInBackground emits. Its
            // ApiResult goes to onLikeResult on the main thread, and a thrown error goes to
            // onLikeError.
            onSubscription(RxHelper.nothingInBackground()
                    .map(new rx.functions.Func1() {
                        @Override public Object call(Object o) {
                            return buildLikeQuery(o);
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override public void call(Object o) {
                            onLikeResult((ApiResult) o);
                        }
                    }, new rx.functions.Action1() {
                        @Override public void call(Object o) {
                            onLikeError((Throwable) o);
                        }
                    }));
        }
    }

    void openUserDetail(final Diary diary, View v) {
        ActivityUserDetail.start(activity, diary.getOwner());
    }

    void openGameDetail(String gameId, final Diary diary, View v) {
        // Builds a minimal Game from the diary's game id and game name, which is passed to the
        // detail screen.
        Game game = new Game();
        game.setId(gameId);
        game.setName(diary.getGameName());

        ActivityGameDetail.start(activity, game);
    }

    void onLikeError(Throwable throwable) {
        // An error takes the same path as a failed result, so likeRequesting is cleared here too.
        handleLikeResult((ApiResult) null);
    }

    private void refreshCounts() {
        // Counts become text by string concatenation, so 3 comments show as "3". The listeners are
        // set again on each refresh and replace the earlier ones.
        commentCountView.setText("" + diary.getCommentCount());
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onCommentClick(v);
            }
        });
        likeCountView.setText("" + diary.getLikeCount());
        // The selected state marks a like by the current user.
        likeCountView.setSelected(diary.isSelfLike());
        likeCountView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onLikeClick(v);
            }
        });
    }

    ApiResult buildLikeQuery(Object v) {
        // Sends the like for whichever diary is bound at the moment the chain runs.
        return GuildApi.getInstance().likeDiary(diary);
    }

    @Override
    protected void initViews() {
        avatarView = (ImageView) findView(R.id.img_avatar);
        nameView = (TextView) findView(R.id.txt_name);
        timeView = (TextView) findView(R.id.tv_time);
        contentView = (TextView) findView(R.id.tv_content);
        gameNameView = (TextView) findView(R.id.tv_game_name);
        commentCountView = (TextView) findView(R.id.tv_comment_count);
        likeCountView = (TextView) findView(R.id.tv_like_count);

        videoLayout = findView(R.id.rl_video);
        videoCoverView = (ImageView) findView(R.id.iv_video_cover);
        videoPlayView = (ImageView) findView(R.id.iv_video_play);

        imageGrid = (SquareViewBed) findView(R.id.square_view_bed);

        // The more button is wired once, here rather than in bind. Its handler reads the current
        // diary field, so it follows later rebinds.
        this.findViewWithClick(R.id.img_more, new View.OnClickListener() {
            @Override public void onClick(View v) {
                onMoreClick(v);
            }
        });
    }

    final void onCommentClick(View v) {
        validateReply();
    }

    void onLikeClick(View v) {
        // A diary the user has already liked is not sent again, so a second tap on the like count
        // does nothing.
        if (!diary.isSelfLike()) {
            like();
        }
    }

    void onLikeResult(ApiResult result) {
        // Every result, success or not, goes through handleLikeResult, which also resets
        // likeRequesting; count changes come from DiaryLikeEvent.
        handleLikeResult(result);
    }

    void showImages(ArrayList<String> images, int position, View v) {
        ActivityImageShower.start(activity, images, position);
    }

    final void onMoreClick(View v) {
        DynamicActions.getInstance().showMoreMenu(this.diary, this.activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_diary;
    }

    public void setReplyView(EmojiReplyView replyView) {
        this.replyView = replyView;
    }

    @Override public void onEvent(Object event) {
        if (event instanceof DiaryCommentEvent) {
            // The comment count rises only for an event about the same diary id. The increment is
            // local, so 4 comments become 5 without a reload.
            if (CommonUtils.isAllEqual(new String[]{diary.getId(),
                    ((DiaryCommentEvent) event).comment.getDiaryId()})) {
                diary.setCommentCount(1 + diary.getCommentCount());
                refreshCounts();
            }
        } else if (event instanceof DiaryLikeEvent) {
            // Like events count only while a user is logged in. When they do, the like count rises
            // by one and the row is marked as liked by this user.
            if (UserSession.isLoggedIn() && CommonUtils.isAllEqual(new String[]{diary.getId(),
                    ((DiaryLikeEvent) event).diary.getId()})) {
                diary.setLikeCount(1 + diary.getLikeCount());
                diary.setSelfLike(true);
                refreshCounts();
            }
        } else if (event instanceof UserSwitchEvent) {
            // After a user switch the self-like mark no longer applies, so it is cleared. The
            // counts stay as they were.
            diary.setSelfLike(false);
            refreshCounts();
        }
    }

    static void ignoreClick(View v) {
    }
}
