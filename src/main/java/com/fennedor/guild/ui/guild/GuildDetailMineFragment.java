/*
 * Shows the signed-in user's own guild on top of GuildDetailFragment. loadArguments seeds
 * guildDetail from the session, buildGuildDetailRequest asks GuildApi for the user's guild, and
 * onGuildDetailResult swaps in the returned detail and calls updateJoinButtons. That in turn calls
 * toggleDescExpand, which sets the title bar and the legion card according to the user's guild
 * role. The small listener classes in this package keep a reference to this fragment and call back
 * into its package-private handlers. Events redraw the legion card, notice or description in place
 * or trigger a reload.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.entity.GuildNotice;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.UserGuildLegion;
import com.fennedor.guild.event.GuildIntroduceEvent;
import com.fennedor.guild.event.LegionCreatedEvent;
import com.fennedor.guild.event.GuildNoticeEvent;
import com.fennedor.guild.event.LegionExitEvent;
import com.fennedor.guild.event.LegionQuitEvent;
import com.fennedor.guild.event.RefreshEvent2;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.chat.ActivityChat;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class GuildDetailMineFragment extends GuildDetailFragment {
    protected View legionLayout;
    /**
     * Wraps the legion card; hidden for guild managers and admins, shown only to ordinary members.
     */
    private View legionWrapper;
    protected TextView legionNameText;
    protected TextView managerNameText2;
    protected TextView memberCountText2;
    protected ImageView legionFlag;

    /**
     * Its text and click action depend on whether the current legion has been created.
     */
    private TextView chatButton;
    protected TextView chooseLegionText;


    /**
     * Called by SignInClickListener from the title bar's sign-in text; opens ActivitySignIn.
     */
    void onBackClick(View v) {
        openActivity(ActivitySignIn.class);
    }

    /**
     * Called by LegionDetailClickListener bound to the legion card.
     */
    void onLegionDetailClick(Legion legion, View v) {
        ActivityLegionDetail.start(activity, legion);
    }


    /**
     * Run through ReloadRunnable when a RefreshEvent2 arrives; it calls the inherited
     * refreshGuild.
     */
    final void shareGuild() {
        refreshGuild();

    }

    /**
     * Three branches: a guild manager gets the manage action and no legion card, an admin who is
     * not a manager gets neither, and anyone else gets the more icon, sign-in text, vote text and
     * legion card. The manager check comes first, so a user matching both gets the manager branch.
     */
    private void toggleDescExpand() {
        legionWrapper.setVisibility(View.GONE);
        if (RoleResources.isGuildManager()) {
            setRightListener(R.string.i_am_guild_manager, ManageGuildClickListener2.create(this));
        } else if (!RoleResources.isGuildAdmin()) {
            legionWrapper.setVisibility(View.VISIBLE);
            setBackListener(R.mipmap.img_more, ShareGuildClickListener.create(this));
            titleBar.setRightText(R.string.sign_in, SignInClickListener.create(this));
            voteText.setVisibility(View.VISIBLE);

            // The legion comes from the session, not from guildDetail, so legion events can redraw
            // the card without a reload.
            Legion legion = UserSession.getCurrentLegion();
            if (null == legion) {
                // stay hidden
                legionLayout.setVisibility(View.INVISIBLE);
                chooseLegionText.setVisibility(View.VISIBLE);
            } else {
                chooseLegionText.setVisibility(View.GONE);
                legionLayout.setVisibility(View.VISIBLE);
                activity.loadImage(legionFlag, legion.getFlagUrl(), R.mipmap.img_default_8x5);
                legionNameText.setText(legion.getName());
                managerNameText2.setText("团长：" + legion.getCreatorName());
                memberCountText2.setText("成员：" + legion.getMemCount());
                // Clearing the listener first means a legion that is not yet created keeps no chat
                // action from an earlier draw.
                chatButton.setOnClickListener(null);
                if (legion.isCreated()) {
                    chatButton.setText(R.string.go_to_legion_chat);
                    chatButton.setOnClickListener(LegionClickListener.create(this, legion));

                } else {
                    chatButton.setText(R.string.legion_prepare_ing);
                }
                legionLayout.setOnClickListener(LegionDetailClickListener.create(this, legion));
            }

        }
    }

    /**
     * Shows the quit-guild confirmation for the loaded guild; does nothing if no detail is loaded.
     */
    private void openPlayingGames() {
        if (guildDetail != null) {
            GuildLegionManager.getInstance().confirmQuitGuild(activity, guildDetail.getGuild());
        }
    }

    /**
     * Called by ShareGuildClickListener bound to the more icon.
     */
    void onMoreClick(View v) {
        openPlayingGames();
    }

    /**
     * Called by LegionClickListener from the legion card's chat button.
     */
    void onLegionChatClick(Legion legion, View v) {
        ActivityChat.startLegionChat(activity, legion);
    }


    /**
     * Called by ManageGuildClickListener2, which is installed only in the manager branch.
     */
    void onManageClick(View v) {
        ActivityManageGuild.start(activity, guildDetail.getGuild());
    }

    // scrolls the page so the tab layout is at the top
    private void doNothing() {
        int y = tabLayout.getTop();
        scrollView.smoothScrollTo(0, y);
    }

    /**
     * Called by ScrollTopClickListener, so tapping the choose-legion prompt brings the tabs into
     * view.
     */
    void onEmptyClick(View v) {
        doNothing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guild_detail_mine;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.pager_fragment_guild_detail_mine;
    }

    @Override
    protected void loadArguments() {
        // Uses the session guild when there is one, or else an empty Guild; either way its id is
        // overwritten with the session's guild id.
        Guild guild = UserSession.getCurrentGuild();
        if (guild == null) {
            guild = new Guild();
        }
        guild.setId(UserSession.getCurrentGuildId());
        guildDetail = new GuildDetail();
        guildDetail.setGuild(guild);
        guildDetail.setGuildId(UserSession.getCurrentGuildId());

    }

    @Override
    protected void updateJoinButtons() {
        // Everything is hidden after the parent's setup, and toggleDescExpand runs last, so the
        // controls it sets up for the role come after the hide calls.
        super.updateJoinButtons();
        setJoinButtonVisible(false);
        setRightVisible(false);
        setBackVisible(false);
        setRightTextVisible(false);

        toggleDescExpand();
    }

    @Override
    protected ApiResult buildGuildDetailRequest() {
        return GuildApi.getInstance().loadMyGuild();
    }

    @Override
    protected void onGuildDetailResult(ApiResult result) {
        // guildDetail is replaced only when the result passes the check and carries a
        // UserGuildLegion; otherwise the old detail and views remain.
        if (CommonUtils.checkResult(result, R.string.get_data_fail_pls_retry) && result.data instanceof UserGuildLegion) {
            guildDetail = ((UserGuildLegion) result.data).getGuildDetail();
            updateJoinButtons();
        }
        // The refresh indicator is stopped on success and on failure alike.
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onEvent(Object event) {
        // Legion changes only redraw from the session; they do not reload from the server.
        if (event instanceof LegionQuitEvent || event instanceof LegionCreatedEvent || event instanceof LegionExitEvent) {
            updateJoinButtons();
        } else if (event instanceof RefreshEvent2) {
            // Posting defers the reload to the view's message queue instead of running it inside
            // the event call.
            swipeRefreshLayout.post(ReloadRunnable.create(this));

        } else if (event instanceof GuildNoticeEvent) {
            GuildNotice notice = ((GuildNoticeEvent) event).notice;
            // guild notice
            if (notice.getGuildId().equals(guildDetail.getGuild().getId())) {
                noticeText.setText(notice.getContent());
            }
        } else if (event instanceof GuildIntroduceEvent) {
            Guild guild = ((GuildIntroduceEvent) event).guild;
            // The match relies on Guild.equals between the loaded guild and the event's guild.
            if (guildDetail.getGuild().equals(guild)) {
                descText.setText(guild.getManagerDesc());
            }
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent's setup runs first; the views below are looked up afterwards.
        super.initViews(savedInstanceState);

        setTitleRes(R.string.my_guild);

        legionLayout = findView(R.id.ll_legion);
        legionWrapper = findView(R.id.rl_legion_wrapper);

        // bindClick returns the view it wired, so the choose-legion prompt is both clickable and
        // kept for the visibility toggles.
        chooseLegionText = (TextView) bindClick(R.id.tv_choose_legion, ScrollTopClickListener.create(this));


        // legion layout
        legionFlag = (ImageView) findView(R.id.iv_legion_flag);
        legionNameText = (TextView) findView(R.id.tv_legion_name);
        managerNameText2 = (TextView) findView(R.id.tv_legion_manager_name);
        memberCountText2 = (TextView) findView(R.id.tv_legion_member_count);

        chatButton = (TextView) findView(R.id.tv_legion_chat);

    }
}
