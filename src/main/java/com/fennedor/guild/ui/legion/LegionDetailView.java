/*
 * Shows a legion's detail page. setDetail stores the LegionDetail and its legion, then refresh
 * rebuilds every section from them: the role-dependent buttons, the header text, up to five game
 * cells, the diaries, and up to five member avatars plus a count cell. Taps go through small
 * binder classes to the handlers here, and most handlers start another activity or ask
 * GuildLegionManager to confirm an action. onEvent updates the held legion when a matching flag or
 * telephone change arrives and runs refresh again, so refresh must be safe to repeat and clears
 * what it built before. initViews must have run before setDetail, because refresh uses the views
 * it looks up.
 */
package com.fennedor.guild.ui.legion;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.TitleBarView;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.event.OnLegionFlagChangedEvent;
import com.fennedor.guild.event.OnLegionTelephoneChangedEvent;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.chat.ActivityChat;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.me.UserProfileHeader;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.image.ImageLoader;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.SquareViewBed;

import java.util.List;

/**
 * DES: 团队主界面
 */
public class LegionDetailView extends TitleBarView {
    public ScrollView scrollView;
    /**
     * Both are set only by setDetail; refresh and the click handlers read legion, so none of them
     * may run before a detail with a legion has arrived.
     */
    private Legion legion;
    private LegionDetail legionDetail;

    private ImageView avatarView;
    private TextView nameView;
    private TextView managerNameView;
    private TextView memberCountView;
    private TextView gloryView;
    private TextView chatView;
    private TextView noticeView;
    private TextView operateView;
    private ImageView flagView;
    private SquareViewBed memberBed;
    private TextView checkAllGamesView;
    private TextView noMemberView;
    private TextView noGameView;
    private TextView noDiaryView;
    private SquareViewBed diaryBed;
    private LinearLayout gamesLayout;
    private View legionWrapperView;

    public LegionDetailView(BaseActivity activity) {
        super(activity);
    }

    private void openMemberPage(View view) {
        ActivityLegionMember.start(activity, legion);
    }


    /**
     * 打开游戏详情界面
     */
    private void openGameDetail(Game game, View view) {
        ActivityGameDetail.start(activity, game);
    }

    private void openUserDetail(LegionMember member, View view) {
        ActivityUserDetail.start(activity, member.toUser());
    }

    // accessors used by the click binders to reach the private handlers
    static void callOpenGameDetail(LegionDetailView detailView, Game game, View view) {
        detailView.openGameDetail(game, view);
    }

    static void callOpenUserDetail(LegionDetailView detailView, LegionMember member, View view) {
        detailView.openUserDetail(member, view);
    }

    /**
     * 打开日记列表
     */
    private void openDiary(View view) {
        ActivityLegionDiary.start(activity, legion);
    }

    /**
     * Join, quit and dismiss are package-visible so the binders can call them directly.
     */
    final void onJoinClick(View view) {
        // Reached from the join button, which refresh shows only to outsiders who are not guild
        // admins.
        sendJoinRequest();
    }

    final void onQuitClick(View view) {
        confirmQuit();
    }

    /**
     * Quit is reachable only from the more icon, which refresh adds for members who are not the
     * creator.
     */
    private void confirmQuit() {
        GuildLegionManager.getInstance().confirmQuitLegion(activity, legion);
    }

    /**
     * Dismiss is offered only on operateView, and only when the current user is the creator.
     */
    final void onDismissClick(View view) {
        confirmDismiss();
    }

    /**
     * 重设团队信息：包括隐藏团队所有按钮,
     * 团队等级，旗帜，名字，团队成员数，创建者等等
     * 排列团队成员列表
     */
    private void refresh() {
        UserSession.getInstance();
        // Every role-dependent control is reset first, so a repeated refresh after a role or data
        // change never keeps a button from the previous pass.
        titleBar.rightTextView.setVisibility(View.GONE);
        titleBar.rightImageView.setVisibility(View.GONE);
        chatView.setVisibility(View.INVISIBLE);
        operateView.setVisibility(View.GONE);

        // The level link is set for everyone here and cleared again in the outsider branch, so
        // only the creator and members can open the level instruction.
        legionWrapperView.setOnClickListener(LegionDetailLevelClickBinder.create(this));
        // Roles are checked in order: creator first, then joined member, else outsider; a creator
        // who also counts as joined takes only the manager branch.
        if (UserSession.isCurrentUser(legion.getCreatorId())) {
            // user is the manager
            titleBar.setRightText(R.string.i_am_legion_manager, LegionDetailManageClickBinder.create(this));
            operateView.setText(R.string.dismiss_legion);
            operateView.setOnClickListener(LegionDetailDismissClickBinder.create(this));
            operateView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.VISIBLE);
        } else if (UserSession.isJoinedLegion(legion.getId())) {
            // user is the member(not manager) of the legion
            titleBar.setRightImage(R.mipmap.img_more, LegionDetailMoreClickBinder.create(this));
            chatView.setVisibility(View.VISIBLE);
        } else {
            // user not a member of the legion
            legionWrapperView.setOnClickListener(null);
            // Outsiders who are guild admins get no join button; operateView stays hidden from the
            // reset above.
            if (!RoleResources.isGuildAdmin()) {
                operateView.setVisibility(View.VISIBLE);
                operateView.setText(R.string.join_legion);
                operateView.setOnClickListener(LegionDetailJoinClickBinder.create(this));
            }
        }
        activity.loadAvatar(avatarView, legion.getCreatorAvatar());
        activity.loadImage(flagView, legion.getFlagUrl());

        nameView.setText(legion.getName());
        ImageLoader.getInstance().setLeftDrawable(nameView, RoleResources.getLevelIcon(legion.getLevel()), 0.8F);

        String creator = "团长：";
        managerNameView.setText(creator + legion.getCreatorName());

        String memberCount = "成员：";
        memberCountView.setText(memberCount + legion.getMemCount());
        String glory = "荣誉值: %s";
        gloryView.setText(String.format(glory, legion.getGlory()));

        List<Diary> diaries = legionDetail.getDiaryList();
        // With no diaries the bed turns INVISIBLE, keeping its space, and the empty-state text
        // shows instead.
        if (CommonUtils.isEmpty(diaries)) {
            diaryBed.setVisibility(View.INVISIBLE);
            noDiaryView.setVisibility(View.VISIBLE);
        } else {
            noDiaryView.setVisibility(View.INVISIBLE);
            diaryBed.setVisibility(View.VISIBLE);
            UserProfileHeader.populateDiaries(activity, diaryBed, diaries,
                    LegionDetailDiaryClickBinder.create(this));
        }

        // Cells from the previous pass are removed before rebuilding, since refresh runs again on
        // each matching event.
        gamesLayout.removeAllViews();
        List<Game> games = legionDetail.getGameList();
        if (CommonUtils.isEmpty(games)) {
            checkAllGamesView.setVisibility(View.GONE);
            gamesLayout.setVisibility(View.GONE);
            noGameView.setVisibility(View.VISIBLE);
        } else {
            int size = games.size();
            checkAllGamesView.setVisibility(View.VISIBLE);
            gamesLayout.setVisibility(View.VISIBLE);
            noGameView.setVisibility(View.INVISIBLE);
            // The link shows the total game count from the detail, which can exceed the number of
            // cells listed here.
            checkAllGamesView.setText(String.format("查看全部%s个游戏", legionDetail.getGameCount()));
            // Example: 8 games are cut to the first 5; exactly 5 games pass both checks unchanged.
            if (size > 5) { // 只显示5个
                games = games.subList(0, 5);
            }
            // Fewer than five games are padded with nulls up to five, e.g. 2 games get 3 nulls;
            // the nulls go into the list returned by getGameList itself.
            if (size < 5) {
                do {
                    games.add(null);
                } while (games.size() < 5);
            }
            for (Game game : games) {
                View gameLayout;
                // A null padding entry becomes an empty View that only fills one slot.
                if (game == null) {
                    gameLayout = new View(activity);
                } else {
                    gameLayout = inflater.inflate(R.layout.item_game_legion_playing_game, null);
                    ImageView iconView = (ImageView) ViewUtils.findView(gameLayout, R.id.iv_game_icon);
                    ViewUtils.setTextById(gameLayout, R.id.tv_game_name, game.getName());
                    activity.loadImage(iconView, game.getIcon(), R.mipmap.img_default_square_corner);
                    gameLayout.setOnClickListener(LegionDetailGameClickBinder.create(this, game));
                }
                // Width 0 with weight 1 splits the row width evenly among the five cells.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                gamesLayout.addView(gameLayout, layoutParams);
            }
        }

        List<LegionMember> members = legionDetail.getUserList();
        memberBed.removeAllViews();
        if (CommonUtils.isEmpty(members)) {
            noMemberView.setVisibility(View.VISIBLE);
            memberBed.setVisibility(View.INVISIBLE);
        } else {
            noMemberView.setVisibility(View.INVISIBLE);
            memberBed.setVisibility(View.VISIBLE);
            // At most five avatars are shown; e.g. 12 members give 5 avatars followed by the count
            // cell, 6 children in all.
            if (members.size() > 5) { // 只显示5个
                members = members.subList(0, 5);
            }
            for (LegionMember member : members) {
                ImageView view = ImageViews.createCenterCropImageView(activity);
                activity.loadAvatar(view, member.getUserAvatar());
                view.setOnClickListener(LegionDetailMemberClickBinder.create(this, member));
                memberBed.addView(view);
            }
            // The count cell follows the avatars, shows the legion's member count and opens the
            // full member page.
            TextView countView = new TextView(activity);
            // Concatenating with an empty string hands setText a CharSequence, so the number is
            // shown as text.
            countView.setText("" + legion.getMemCount());
            countView.setTextColor(0xff333333);
            countView.setGravity(Gravity.CENTER);
            countView.setBackgroundResource(R.drawable.selector_circle_fff_stroke_aaa);
            countView.setOnClickListener(LegionDetailMemberCountClickBinder.create(this));
            memberBed.addView(countView);
        }
    }

    /**
     * Opened from the title-bar text that refresh shows only to the legion's creator.
     */
    final void openManage(View view) {
        ActivityManageLegion.start(activity, legion);
    }

    /**
     * 打开团队游戏列表
     */
    private void openPlayingGames() {
        ActivityLegionPlayingGames.start(activity, legion.getId());
    }

    /**
     * Reached from the legion wrapper, which keeps its listener only for the creator and members.
     */
    final void openLevelInstruction(View view) {
        startActivity(ActivityLegionLevelInstruction.class);
    }

    /**
     * 申请加入团队
     */
    private void sendJoinRequest() {
        GuildLegionManager.getInstance().joinLegion(activity, legion);
    }

    final void onCheckAllGames(final View view) {
        openPlayingGames();
    }

    static void callOpenDiary(LegionDetailView detailView, View view) {
        detailView.openDiary(view);
    }

    private void confirmDismiss() {
        GuildLegionManager.getInstance().confirmDismissLegion(activity, legion);
    }

    final void openChat(View view) {
        ActivityChat.startLegionChat(activity, legion);
    }

    static void callOpenMemberPage(LegionDetailView detailView, View view) {
        detailView.openMemberPage(view);
    }

    @Override
    protected void initViews() {
        register();
        super.initViews();
        operateView = (TextView) findView(R.id.tv_operate);
        avatarView = (ImageView) findView(R.id.iv_legion_avatar);
        nameView = (TextView) findView(R.id.tv_legion_name);
        managerNameView = (TextView) findView(R.id.tv_legion_manager_name);
        memberCountView = (TextView) findView(R.id.tv_legion_member_count);
        scrollView = (ScrollView) findView(R.id.scroll_view);
        gloryView = (TextView) findView(R.id.tv_legion_glory);
        flagView = (ImageView) findView(R.id.iv_legion_flag);
        // The chat and check-all-games listeners are set once here, unlike the role-dependent
        // listeners that refresh sets on each pass.
        chatView = (TextView) findViewWithClick(R.id.tv_legion_chat, LegionDetailChatClickBinder.create(this));
        noticeView = (TextView) findView(R.id.tv_legion_notice);
        diaryBed = (SquareViewBed) findView(R.id.img_bed_diary);
        gamesLayout = (LinearLayout) findView(R.id.ll_legion_playing_games);
        checkAllGamesView = (TextView) findViewWithClick(R.id.txt_check_all_games, LegionDetailCheckGamesClickBinder.create(this));
        memberBed = (SquareViewBed) findView(R.id.view_bed_legion_mem);
        noDiaryView = (TextView) findView(R.id.tv_no_diary);
        noGameView = (TextView) findView(R.id.tv_no_game);
        noMemberView = (TextView) findView(R.id.tv_no_mem);
        legionWrapperView = findView(R.id.ll_legion_wrapper);
    }

    public void setDetail(LegionDetail legionDetail) {
        // A null detail is ignored and the previous content stays on screen.
        if (legionDetail != null) {
            this.legionDetail = legionDetail;
            legion = this.legionDetail.getLegion();
            if (legion != null) {
                refresh();
                // The notice is set only here, not in refresh, so refreshes triggered by onEvent
                // leave it unchanged.
                noticeView.setText(legion.getNotice());
            }
        }
    }

    @Override
    public void onEvent(Object object) {
        // Events for other legions are ignored; a matching one updates the held legion in place
        // and rebuilds the page, which reloads the flag image from the new URL.
        if (object instanceof OnLegionFlagChangedEvent) {
            if (CommonUtils.isAllEqual(((OnLegionFlagChangedEvent) object).legionId,
                    legion.getId())) {
                legion.setFlagUrl(((OnLegionFlagChangedEvent) object).flag.getUrl());
                refresh();
            }
        } else if (object instanceof OnLegionTelephoneChangedEvent) {
            if (CommonUtils.isAllEqual(((OnLegionTelephoneChangedEvent) object).legionId,
                    legion.getId())) {
                legion.setTelephone(((OnLegionTelephoneChangedEvent) object).telephone);
                refresh();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_legion_detail;
    }
}
