/*
 * Header of the user's own profile page: it switches between a logged-in card and a login prompt
 * and shows the latest diary thumbnails. initViews calls register(), binds the views, wires the
 * login button, level text and edit icon to the open methods, and fills the card once through
 * refreshUserInfo. Login, logout and guild-creation events repeat that refresh. showLatestInfo
 * builds one tile per diary through populateDiaries, which is static and takes every dependency as
 * a parameter.
 */
package com.fennedor.guild.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.LatestInfo;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.event.GuildCreateEvent;
import com.fennedor.guild.event.LoginSuccessEvent;
import com.fennedor.guild.event.LogoutSuccessEvent;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.ui.user.ActivityUserDiary;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.OverlayImageView;
import com.fennedor.guild.view.SquareViewBed;

import java.util.List;

public class UserProfileHeader extends BaseView {
    private TextView levelText;
    private SquareViewBed diaryBed;
    private View noLoginLayout;
    private View loginLayout;
    private View diaryLayout;
    private ImageView backgroundImage;
    private View loginButton;

    private ImageView avatarImage;
    private TextView genderText;
    private ImageView roleIcon;
    private TextView nameText;
    private TextView idText;
    private TextView birthdayText;

    public UserProfileHeader(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        register();

        loginLayout = findView(R.id.rl_login);
        noLoginLayout = findView(R.id.ll_no_login);
        diaryLayout = findView(R.id.ll_personal_diary);
        diaryBed = (SquareViewBed) findView(R.id.square_view_bed);
        backgroundImage = (ImageView) findView(R.id.img_bg);
        // Login button and level text each call back into the matching open method through their
        // listener classes.
        loginButton = this.findViewWithClick(R.id.but_login, LoginClickListener.create(this));

        avatarImage = (ImageView) findView(R.id.img_avatar);
        genderText = (TextView) findView(R.id.txt_gender);
        roleIcon = (ImageView) findView(R.id.iv_user_role_icon);
        nameText = (TextView) findView(R.id.txt_name);
        idText = (TextView) findView(R.id.txt_id);
        birthdayText = (TextView) findView(R.id.txt_birthday);
        levelText = (TextView) this.findViewWithClick(R.id.txt_normal_level, ExpInstructionClickListener.create(this));
        this.findViewWithClick(R.id.img_update, EditProfileClickListener.create(this));

        activity.loadImage(backgroundImage, R.mipmap.img_bg_user_detail);
        // The first fill happens here, so every field above must be bound before this call.
        refreshUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_fragment_me;
    }

    @Override
    public void onEvent (Object e) {
        // Any other event type is ignored.
        if (e instanceof LoginSuccessEvent || e instanceof LogoutSuccessEvent
                || e instanceof GuildCreateEvent) {
            refreshUserInfo();
        }
    }

    /**
     * Assumes getCurrentUser() is non-null whenever isLoggedIn() is true.
     */
    public void refreshUserInfo() {
        boolean isLogin = UserSession.isLoggedIn();
        // Exactly one of the two layouts is visible at a time.
        loginLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        noLoginLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        if (isLogin) {
            User user = UserSession.getCurrentUser();
            activity.loadAvatar(avatarImage, user.getAvatar());
            nameText.setText(UserSession.getUserName());
            birthdayText.setText("生日 " + user.getBirthday());
            idText.setText("ID " + user.getId());
            // Gender 0 shows 女, any other value 男.
            genderText.setText(UserSession.getGender() == 0 ? "女" : "男");
            int role = UserSession.getGuildRole();
            // Role 1 shows no role icon; every other role gets its icon from RoleResources.
            if (role == 1) {
                roleIcon.setVisibility(View.GONE);
            } else {
                roleIcon.setVisibility(View.VISIBLE);
                roleIcon.setImageResource(RoleResources.getRoleDetailIcon(role));
            }
            // The level number is shown only for roles 1 and 4.
            if (role == 1 || role == 4) {
                levelText.setVisibility(View.VISIBLE);
                levelText.setText(user.getLevel() + "");
            } else {
                levelText.setVisibility(View.GONE);
            }
            activity.loadAvatar(avatarImage, user.getAvatar());
        } else {
            // Logged-out users never see diaries; the logged-in branch leaves diaryLayout to
            // showLatestInfo.
            diaryLayout.setVisibility(View.GONE);
        }
    }

    public void showLatestInfo(LatestInfo latestInfo) {
        List<Diary> diaryList = latestInfo.getLatestDiaryList();
        // Visibility follows the list, but populateDiaries only rebuilds on a non-empty list, so
        // an empty one hides the old tiles instead of clearing them.
        diaryLayout.setVisibility(CommonUtils.isNotEmpty(diaryList) ? View.VISIBLE : View.GONE);
        // One DiaryClickListener serves every tile, whichever tile is tapped.
        populateDiaries(activity, diaryBed, diaryList, DiaryClickListener.create(this));
    }

    void openLogin(View v) {
        startActivity(ActivityLogin.class);
    }

    void openExpInstruction(View v) {
        startActivity(ActivityUserExpInstruction.class);
    }

    void openPersonalInfo(View v) {
        startActivity(ActivityUpdatePersonalInfo.class);
    }

    void openDiary(View v) {
        // Uses the current session user, not the diary behind the tapped tile.
        ActivityUserDiary.start(activity, UserSession.getCurrentUser());
    }

    public static void populateDiaries(BaseActivity activity, SquareViewBed latestDiaries, List<Diary> diaries, View.OnClickListener listener) {
        // With a null or empty list nothing is cleared or added.
        if (CommonUtils.isNotEmpty(diaries)) {
            // Old tiles are removed first so repeated calls do not stack duplicates.
            latestDiaries.removeAllViews();
            for (Diary diary : diaries) {
                List<String> diaryImage = diary.getImgList();
                // Image diaries use only their first image; a diary with neither images nor a
                // video URL adds no tile.
                if (CommonUtils.isNotEmpty(diaryImage)) {
                    String url = diaryImage.get(0);
                    ImageView imageView = ImageViews.createOverlayImageView(activity);
                    activity.loadSquareImage(imageView, url);
                    imageView.setOnClickListener(listener);
                    latestDiaries.addView(imageView);
                } else if (CommonUtils.isNotEmpty(diary.getVideoUrl())) {
                    // Video tiles layer the cover and a centred play icon in one RelativeLayout,
                    // both filling the tile.
                    RelativeLayout childRoot = new RelativeLayout(activity);
                    String videoCoverUrl = diary.getVideoCoverUrl();
                    OverlayImageView imageView = ImageViews.createOverlayImageView(activity);
                    activity.loadSquareImage(imageView, videoCoverUrl);
                    RelativeLayout.LayoutParams imageParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    childRoot.addView(imageView, imageParams);

                    ImageView iconImageView = ImageViews.createCenterInsideImageView(activity);
                    iconImageView.setImageResource(R.mipmap.img_video_play);
                    RelativeLayout.LayoutParams iconParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    childRoot.addView(iconImageView, iconParams);
                    latestDiaries.addView(childRoot);
                    // The listener sits on the container rather than on either image.
                    childRoot.setOnClickListener(listener);
                }
            }
        }
    }
}
