/*
 * Shows a user's profile: name, id, birthday, gender, role badge and level, recent diaries, the
 * guild and legion they belong to and up to five games, with buttons to add them as a friend, chat
 * or report them. initData binds every view and draws a first pass from the user passed in the
 * intent. Later, a full UserDetail from loadFromDb or from the createRefreshRequest response is
 * stored in userDetail by onDataReady or onResponse, which then redraw through refreshUserDetail.
 * Each clickable part uses a small listener class from this package that calls back into a
 * package-private method here.
 */
package com.fennedor.guild.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.base.BottomMenuViewList;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.entity.UserDetail;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.LegionApplyManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.chat.ActivityChat;
import com.fennedor.guild.ui.guild.ActivityGuildDetail;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.ui.me.UserProfileHeader;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.SquareViewBed;

import java.util.List;

public class ActivityUserDetail extends BaseRefreshActivity{
    private ImageView backgroundImage;
    private ImageView avatarImage;

    private TextView genderText;
    private ImageView userRoleIcon;
    private TextView nameText;
    private TextView idText;
    private TextView birthdayText;
    private TextView levelText;

    private View personalDiaryLayout;
    private SquareViewBed diaryBed;

    private View settledGuildLayout;
    protected ImageView guildManagerAvatar;
    protected TextView guildManagerNameText;
    protected TextView guildNameText;
    protected TextView guildMemberCountText;
    private TextView joinGuildText;
    protected TextView notSettledGuildText;

    private View settledLegionLayout;
    protected ImageView legionFlagImage;
    protected TextView legionManagerNameText;
    protected TextView legionNameText;
    protected TextView legionMemberCountText;
    protected TextView joinLegionText;
    protected TextView notSettledLegionText;
    private LinearLayout legionWrapper;

    /**
     * Starts in initData as a detail holding only the intent's user. onResponse or onDataReady
     * replace it whole, and refreshUserDetail redraws every section from it.
     */
    private UserDetail userDetail;

    private TextView addFriendText;
    private TextView chatText;
    private View dividerLine;
    private View bottomLayout;

    private SquareViewBed playingGamesBed;
    private TextView noPlayingGamesText;


    /**
     * Null until the first tap on the more button, when showBottomMenu binds and builds it.
     */
    private BottomMenuViewList bottomMenu;

    /**
     * Set while a report request is in flight and cleared in showComplainResult, so a second tap
     * only shows a wait toast.
     */
    private boolean isComplaining;


    /**
     * Closes the menu first so it is gone whether or not a request starts. The flag goes up before
     * subscribing, and onComplainResult and onComplainError both end in showComplainResult, which
     * lowers it again.
     */
    private void submitComplaint() {
        bottomMenu.dismiss();
        if (CommonUtils.showToastIf(isComplaining, R.string.pls_wait)) return;
        isComplaining = true;
        // observeOn moves delivery back to the Android main thread, so the result handlers can
        // show toasts.
        onSubscription(RxHelper.nothingInBackground().map(UserDetailMapper.create(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(UserDetailSuccessHandler.create(this),UserDetailErrorHandler.create(this)));
    }

    private void showBottomMenu() {
        // Items are added and built only once; without this check every tap would append another
        // report item.
        if (bottomMenu == null) {
            bottomMenu = (BottomMenuViewList) findView(R.id.bottom_menu);
            bottomMenu.addItem(new BottomMenuViewList.MenuItem("举报", UserDetailClickHandler.create(this)));
            bottomMenu.build();
        }
        bottomMenu.show();
    }

    /**
     * Can run again for each new detail because every branch sets visibility both ways and the
     * game icons are cleared before being re-added.
     */
    private void refreshUserDetail() {
        // Null only before initData has seeded the detail.
        if (userDetail == null)
            return;

        User user = userDetail.getUser();
        if (user != null) {
            nameText.setText(user.getName());
            birthdayText.setText("生日 " + user.getBirthday());
            idText.setText("ID " + user.getId());
            // A gender of 0 shows the first label and any other value shows the second.
            genderText.setText(user.getGender() == 0 ? "男" : "女");

            int role = user.getUserSysRole();
            // Role 1 hides the badge, and any other role shows the icon that RoleResources maps it
            // to.
            if (role == 1) {
                userRoleIcon.setVisibility(View.GONE);
            } else {
                userRoleIcon.setVisibility(View.VISIBLE);
                int icon = RoleResources.getRoleDetailIcon(role);
                userRoleIcon.setImageResource(icon);
            }

            // Guild admin roles show no level, and the same test below hides the whole legion
            // section for them.
            if (RoleResources.isGuildAdminRole(role)) {
                levelText.setVisibility(View.GONE);
            } else {
                levelText.setVisibility(View.VISIBLE);
                levelText.setText("" + user.getLevel());
            }

            activity.loadAvatar(avatarImage, user.getAvatar());

            refreshFriendButtons();

            List<Diary> list = userDetail.getDiaryList();
            // With no diaries the section is hidden; otherwise the shared header helper fills
            // diaryBed, with a listener that opens this user's full diary list.
            if (CommonUtils.isEmpty(list)) {
                personalDiaryLayout.setVisibility(View.GONE);
            } else {
                personalDiaryLayout.setVisibility(View.VISIBLE);
                UserProfileHeader.populateDiaries(activity, diaryBed, list, UserDiaryClickListener.create(this, user));
            }
        }

        int role = userDetail.getUser().getUserSysRole();
        if (RoleResources.isGuildAdminRole(role)) {
            legionWrapper.setVisibility(View.GONE);
        } else {
            legionWrapper.setVisibility(View.VISIBLE);
            Legion legion = userDetail.getLegion();
            if (legion == null) {
                // INVISIBLE keeps the card's space while the not-joined text is shown in its
                // place.
                settledLegionLayout.setVisibility(View.INVISIBLE);
                notSettledLegionText.setVisibility(View.VISIBLE);
            } else {
                settledLegionLayout.setVisibility(View.VISIBLE);
                notSettledLegionText.setVisibility(View.INVISIBLE);
                activity.loadImage(legionFlagImage, legion.getFlagUrl());
                legionNameText.setText(legion.getName());
                legionManagerNameText.setText("团长：" + legion.getCreatorName());
                legionMemberCountText.setText("团员：" + legion.getMemCount());

                // For a created legion, the join button is hidden when its id equals the viewer's
                // legion id. A legion still being formed shows the preparing label and has no
                // click action.
                if (legion.isCreated()) {
                    boolean isMyLegion = CommonUtils.isAllEqual(legion.getId(), UserSession.getLegionId());
                    joinLegionText.setVisibility(isMyLegion ? View.INVISIBLE : View.VISIBLE);
                    joinLegionText.setOnClickListener(LegionApplyClickListener.create(this, legion));
                } else {
                    joinLegionText.setVisibility(View.VISIBLE);
                    joinLegionText.setText("筹备中");
                    joinLegionText.setOnClickListener(null);
                }

                settledLegionLayout.setOnClickListener(LegionDetailClickListener.create(this, legion));
            }
        }

        Guild guild = userDetail.getGuild();
        if (guild == null) {
            settledGuildLayout.setVisibility(View.INVISIBLE);
            notSettledGuildText.setVisibility(View.VISIBLE);
        } else {
            settledGuildLayout.setVisibility(View.VISIBLE);
            notSettledGuildText.setVisibility(View.INVISIBLE);
            activity.loadAvatar(guildManagerAvatar, guild.getManagerAvatar());
            guildNameText.setText(guild.getName());
            guildManagerNameText.setText("会长：" + guild.getManagerName());
            guildMemberCountText.setText("会员：" + guild.getMemberCount());

            // The join button is hidden when this is the viewer's current guild, compared by id.
            boolean isMyGuild = CommonUtils.isAllEqual(guild.getId(), UserSession.getCurrentGuildId());
            joinGuildText.setVisibility(isMyGuild ? View.INVISIBLE : View.VISIBLE);
            joinGuildText.setOnClickListener(GuildApplyClickListener.create(this, guild));

            settledGuildLayout.setOnClickListener(GuildDetailClickListener.create(this, guild));
        }

        List<Game> list = userDetail.getGameList();
        if (CommonUtils.isNotEmpty(list)) {
            // Only the first five games are shown; with eight games, for example, icons 1 to 5 are
            // drawn.
            if (list.size() > 5) {
                list = list.subList(0, 5);
            }
            // Clears icons from the previous draw so a redraw does not append duplicates.
            playingGamesBed.removeAllViews();
            playingGamesBed.setVisibility(View.VISIBLE);
            noPlayingGamesText.setVisibility(View.INVISIBLE);
            for (Game game : list) {
                ImageView imageView = ImageViews.createCenterCropImageView(activity);
                activity.loadImage(imageView, game.getIcon(), R.mipmap.img_default_square_corner);
                playingGamesBed.addView(imageView);
                // Every icon opens the user's full playing-games list, not the game that was
                // tapped.
                imageView.setOnClickListener(GameClickListener.create(this));
            }
        } else {
            playingGamesBed.setVisibility(View.INVISIBLE);
            noPlayingGamesText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the viewer's own profile the whole bottom bar is hidden. For anyone else, the add-friend
     * button and its divider show only while they are not yet friends, leaving chat. Called from
     * refreshUserDetail and again after a successful add.
     */
    private void refreshFriendButtons() {
        User user = userDetail.getUser();
        if (user != null) {
            boolean visible = UserSession.isCurrentUser(user);
            if (visible) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                addFriendText.setVisibility(user.isFriend() ? View.GONE : View.VISIBLE);
                dividerLine.setVisibility(!user.isFriend() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Does nothing for a null user, an empty id or the signed-in user, so this entry never opens
     * the screen on oneself. The user travels as the "USER" parcelable that initData reads.
     */
    public static void start(Activity activity, User user) {
        if (user == null || CommonUtils.isEmpty(user.getId()) || UserSession.isCurrentUser(user.getId()))
            return;

        Intent intent = new Intent(activity, ActivityUserDetail.class);
        intent.putExtra("USER", user);
        activity.startActivity(intent);
    }

    void onGamesClick(View v) {
        ActivityUserPlayingGames.start(activity, userDetail.getUser());
    }

    /**
     * Builds a User holding only the id, so the header shows just the id until a fuller detail
     * arrives.
     */
    public static void openById(BaseActivity activity, String userId) {
        if (CommonUtils.isEmpty(userId)) {
            return;
        }
        User user = new User();
        user.setId(userId);

        start(activity, user);
    }

    void openGuildDetail(Guild guild, View v) {
        ActivityGuildDetail.start(activity, guild);
    }

    void openLegionDetail(Legion legion, View v) {
        ActivityLegionDetail.start(activity, legion);
    }

    void openUserDiary(User user, View v) {
        ActivityUserDiary.start(activity, user);
    }

    /**
     * Reached through AddFriendCallback. Only a successful result sets the friend flag and hides
     * the add button; on failure nothing changes.
     */
    void onFriendAdded(User user, ApiResult response) {
        if (CommonUtils.isSuccess(response)) {
            user.setFriend(true);
            refreshFriendButtons();
        }
    }

    /**
     * Any error is passed on as a null result, which still reaches checkResult and clears
     * isComplaining.
     */
    void onComplainError(Throwable e) {
        showComplainResult(null);
    }


    void onComplainClick(View v) {
        submitComplaint();
    }

    void applyToGuild(Guild guild, View v) {
        GuildLegionManager.getInstance().joinGuild(activity, guild);
    }

    void applyToLegion(Legion legion, View v) {
        GuildLegionManager.getInstance().joinLegion(activity, legion);
    }

    /**
     * Runs as the background step of submitComplaint. Its result reaches showComplainResult.
     */
    ApiResult requestComplaint(Object from) {
        return GuildApi.getInstance().reportUser(userDetail.getUser().getId());
    }

    void onChatClick(View v) {
        openChat();
    }

    /**
     * checkResult picks the success or the retry message. The flag is cleared whatever the
     * outcome, so the user can report again.
     */
    private void showComplainResult(ApiResult response) {
        CommonUtils.checkResult(response, R.string.complain_success, R.string.complain_fail_pls_retry);
        isComplaining = false;
    }

    void onAddFriendClick(View v) {
        sendFriendRequest();
    }

    void onComplainResult(ApiResult response) {
        showComplainResult(response);
    }

    void onManagerClick(View v) {
        openGuildManager();
    }

    void onMoreClick(View v) {
        showBottomMenu();
    }

    private void sendFriendRequest() {
        User user = userDetail.getUser();
        if (user != null) {
            // AddFriendCallback hands the result to onFriendAdded together with this same User
            // object, and that object is the one that gets marked as a friend.
            LegionApplyManager.getInstance().apply(user, this, AddFriendCallback.create(this, user));
        }
    }

    private void openChat() {
        if (userDetail != null) {
            User user = userDetail.getUser();
            if (user != null) {
                ActivityChat.startUserChat(activity, user);
            }
        }
    }

    private void openGuildManager() {
        Guild guild = userDetail.getGuild();
        if (guild != null) {
            User manager = guild.getManager();
            // start ignores a null manager, one without an id, and the viewer themself.
            ActivityUserDetail.start(activity, manager);
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        User user = getIntent().getParcelableExtra("USER");
        // When isDataMissing reports the user absent, setup stops here and no views are bound.
        if (CommonUtils.isDataMissing(activity, user))
            return;

        showBackButton();
        titleBar.setRightImage(R.mipmap.img_more, MoreMenuClickListener.create(this));

        backgroundImage = (ImageView) findView(R.id.img_bg);
        activity.loadImage(backgroundImage, R.mipmap.img_bg_user_detail);

        personalDiaryLayout = findView(R.id.ll_personal_diary);
        diaryBed = (SquareViewBed) findView(R.id.img_bed);

        avatarImage = (ImageView) findView(R.id.img_avatar);
        genderText = (TextView) findView(R.id.txt_gender);
        userRoleIcon = (ImageView) findView(R.id.iv_user_role_icon);
        nameText = (TextView) findView(R.id.txt_name);
        idText = (TextView) findView(R.id.txt_id);
        birthdayText = (TextView) findView(R.id.txt_birthday);
        levelText = (TextView) findView(R.id.txt_normal_level);

        settledGuildLayout = findView(R.id.ll_settled_guild);
        guildManagerAvatar = (ImageView) findViewAndClick(R.id.iv_guild_manager_avatar, GuildManagerClickListener.create(this));
        guildNameText = (TextView) findView(R.id.tv_guild_name);
        guildManagerNameText = (TextView) findView(R.id.tv_guild_manager_name);
        guildMemberCountText = (TextView) findView(R.id.tv_guild_member_count);
        notSettledGuildText = (TextView) findView(R.id.tv_not_settled_guild);
        joinGuildText = (TextView) findView(R.id.tv_join_guild);

        legionWrapper = (LinearLayout) findView(R.id.ll_legion_wrapper);

        addFriendText = (TextView) findViewAndClick(R.id.txt_add_friend, AddFriendClickListener.create(this));
        chatText = (TextView) findViewAndClick(R.id.txt_chat, ChatClickListener.create(this));
        dividerLine = findView(R.id.line_divider);
        bottomLayout = findView(R.id.ll_bottom);

        settledLegionLayout = findView(R.id.ll_settled_legion);
        legionFlagImage = (ImageView) findView(R.id.iv_legion_flag);
        legionNameText = (TextView) findView(R.id.tv_legion_name);
        legionManagerNameText = (TextView) findView(R.id.tv_legion_manager_name);
        legionMemberCountText = (TextView) findView(R.id.tv_legion_member_count);
        joinLegionText = (TextView) findView(R.id.tv_join_legion);
        notSettledLegionText = (TextView) findView(R.id.tv_not_settled_legion);

        playingGamesBed = (SquareViewBed) findView(R.id.img_bed_playing_games);
        noPlayingGamesText = (TextView) findView(R.id.tv_no_playing_games);

        // Seeds userDetail with only the intent's user so the header shows at once, and so
        // loadFromDb and createRefreshRequest have a user id to read. Guild, legion, diaries and
        // games are absent at this point, so those sections show their empty states until a full
        // detail replaces this one.
        userDetail = new UserDetail();
        userDetail.setUser(user);
        refreshUserDetail();
    }

    @Override
    protected void onResponse(ApiResult response) {
        // Only a result that passes checkResult and carries a UserDetail replaces the current one;
        // otherwise the screen keeps what it already shows.
        if (CommonUtils.checkResult(response, R.string.fetch_user_detail_pls_retry)) {
            Object data = response.data;
            if (data instanceof UserDetail) {
                userDetail = (UserDetail) data;
                refreshUserDetail();
            }
        }
    }

    @Override
    protected void onDataReady(Object data) {
        // Unlike onResponse there is no result check; any UserDetail replaces the current one, and
        // other values are ignored.
        if (data instanceof UserDetail) {
            userDetail = (UserDetail) data;
            refreshUserDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    // Reads the cached detail from the local database; friendship is taken from the stored contacts.
    @Override
    protected Object loadFromDb() {
        UserDetail detail = this.userDetail;
        // No detail or no user means there is no id to look up, so nothing is loaded.
        if (detail == null)
            return null;

        User user = detail.getUser();
        if (user == null)
            return null;

        // A stored contact with this id means the two are friends. The flag is written onto the
        // user of the current detail, not onto the detail read below.
        Contact contact = (Contact) DBQuery.obtain(Contact.class).where("id").eq(user.getId()).my().endSelectSingle();
        user.setFriend(contact != null);

        // Returns null when nothing is cached under this userId; otherwise makeReal is called on
        // the stored detail before it is returned.
        detail = (UserDetail) DBQuery.obtain(UserDetail.class).where("userId").eq(user.getId()).endSelectSingle();
        if (detail != null) detail.makeReal();
        return detail;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // The id comes from userDetail, which initData seeds from the intent.
        return GuildApi.getInstance().loadProfile(userDetail.getUser().getId());
    }
}
