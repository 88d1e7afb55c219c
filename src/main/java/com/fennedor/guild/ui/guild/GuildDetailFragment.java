/*
 * Shows a guild's detail screen: manager, notice, description, diaries, up to five games being
 * played, and a pager of legion tabs, plus join and create-legion actions that depend on
 * membership. On start the guild is taken from the fragment arguments, a cached GuildDetail is
 * looked up in the local database, a network refresh is posted, and the join buttons are computed.
 * Both loads may replace the shared guildDetail field. The network result rebinds the views
 * through updateJoinButtons, which always ends in bindGuildInfo. Clicks and Rx callbacks go
 * through small classes that hold this fragment and call its package-private methods.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.ScrollViewFragment;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.entity.CandidateGame;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.entity.GuildDetail;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.GuildJoinEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.me.UserProfileHeader;
import com.fennedor.guild.ui.candidate.ActivityCandidateList;
import com.fennedor.guild.ui.candidate.ActivityMMPlayingGames;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.player.video.ActivityVideoPlayer;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.SquareViewBed;

import java.util.ArrayList;
import java.util.List;

public class GuildDetailFragment extends ScrollViewFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    protected ImageView managerAvatar;
    protected TextView managerNameText;
    protected TextView guildNameText;
    protected TextView memberCountText;
    protected TextView noticeText;
    protected TextView descText;
    protected TextView joinGuildButton;
    protected TextView createLegionButton;

    protected TextView voteText;
    private TextView noGameText;
    private TextView noDiaryText;

    private LinearLayout playingGamesLayout;
    private TextView checkAllGamesText;
    private TextView expandText;
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Current guild data shared by the loaders and binders. bindGuildInfo and updateJoinButtons
     * check it for null, while the loaders, openPlayingGames, shareGuild and openLegionFragment
     * expect it to be set.
     */
    protected GuildDetail guildDetail;

    /**
     * Whether the description is shown in full; it starts false, so the first toggle expands it.
     */
    private boolean expanded;

    protected ImageView videoCover;
    protected ImageView videoPlayButton;

    private SquareViewBed bedView;

    /**
     * Subscription of the cache load started in initData; it is also handed to onSubscription.
     */
    protected rx.Subscription loadSubscription;

    /**
     * Entry point for RefreshRunnable; it runs the same network refresh as a swipe.
     */
    final void refreshGuild() {
        onRefresh();
    }

    /**
     * Does nothing until guildDetail exists; otherwise it opens the candidate list for this
     * guild's id.
     */
    void openCandidateList() {
        if (guildDetail != null) {
            String guildId = guildDetail.getGuild().getId();
            ActivityCandidateList.start(activity, guildId);
        }
    }

    /**
     * Needs guildDetail set. It is reached from the check-all-games label, which bindGuildInfo
     * makes visible only when there are games.
     */
    private void openPlayingGames() {
        ActivityMMPlayingGames.start(activity, guildDetail.getGuild().getId());
    }

    /**
     * Reached from the join button through ShareClickListener; it hands the current guild to
     * GuildLegionManager.joinGuild.
     */
    private void shareGuild() {
        GuildLegionManager.getInstance().joinGuild(activity, guildDetail.getGuild());
    }

    /**
     * Flips between a three-line clamp and unlimited lines and swaps the label to match. From
     * collapsed, one call sets Integer.MAX_VALUE lines and the fold-up label.
     */
    private void toggleDescExpand() {
        expanded = !expanded;
        descText.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        expandText.setText(expanded ? R.string.fold_up : R.string.expand);
    }

    // 点击会长头像不做处理
    private void onManagerAvatarClick() {}

    /**
     * Called for each tab fragment the pager creates. It gives that fragment the guild id under
     * guild_id as its arguments, replacing any it had, so guildDetail must be set.
     */
    void openLegionFragment(BaseFragment fragment, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("guild_id", guildDetail.getGuildId());
        fragment.setArguments(bundle);
    }

    void openGuildDiary(Guild guild, View view) {
        ActivityGuildDiary.start(activity, guild);
    }

    void openGameDetail(CandidateGame game, View view) {
        ActivityGameDetail.start(activity, game);
    }

    void playGuildVideo(Guild guild, View view) {
        ActivityVideoPlayer.launchForGuild(activity, guild, true);
    }

    void onShareClick(View view) {
        shareGuild();
    }

    void onMenuClick(View view) {
        GuildLegionManager.createLegion(activity);
    }

    void onExpandClick(View view) {
        toggleDescExpand();
    }

    void onEmptyClick(View view) {
        onManagerAvatarClick();
    }

    void onCandidateListClick(View view) {
        openCandidateList();
    }

    void onPlayingGamesClick(View view) {
        openPlayingGames();
    }

    /**
     * Success path of the network refresh, reached from GuildDetailLoadAction.
     */
    void onDetailResponse(ApiResult result) {
        onGuildDetailResult(result);
    }

    /**
     * Error path of the network refresh, reached from LoadErrorAction; it passes null to
     * onGuildDetailResult in place of a result.
     */
    void onLoadError(Throwable e) {
        onGuildDetailResult(null);
    }

    /**
     * Error path of the cache load; it drops the error and recomputes the buttons from whatever
     * guildDetail holds.
     */
    void onLoadFailed(Throwable e) {
        onDetailUpdated(null);
    }

    /**
     * The loaded value goes to onDetailUpdated, which ignores it and rebinds from guildDetail.
     */
    void onLocalLoaded(Object result) {
        onDetailUpdated(result);
    }

    /**
     * Runs as the map step of onRefresh; the incoming item is ignored.
     */
    ApiResult requestGuildDetail(Object obj) {
        return buildGuildDetailRequest();
    }

    /**
     * Runs as the map step of the cache load in initData; the incoming item is ignored.
     */
    Object loadGuildLocal(Object obj) {
        return loadGuildFromDb();
    }

    /**
     * Registers a listener so that each tab fragment the pager creates receives the guild id.
     */
    @Override protected void onPagerAdapterReady( TabPagerAdapter adapter ) {
        adapter.addInstantiationListener( LegionFragmentListener.create( this ) );
    }

    @Override protected int getViewPagerId() {
        return R.id.pager_fragment_guild_detail_manager;
    }

    /**
     * Three tabs in display order, each backed by the given class; the list capacity of 3 matches
     * the count.
     */
    @Override protected List< TabPagerAdapter.TabItem > getTabItems() {
        List< TabPagerAdapter.TabItem > tabs = new ArrayList<>( 3 );
        tabs.add( new TabPagerAdapter.TabItem( "热门军团", LegionListActivity.class ) );
        tabs.add( new TabPagerAdapter.TabItem( "最新军团", ManagedLegionListActivity.class ) );
        tabs.add( new TabPagerAdapter.TabItem( "同城军团", NearbyGuildListActivity.class ) );

        return tabs;
    }

    void onBackClick( View v ) {
        activity.finish();
    }

    /**
     * A guild_detail argument wins. Otherwise a bare guild argument is wrapped in a new
     * GuildDetail with its id and guild set, and with neither argument guildDetail stays null.
     */
    protected void loadArguments() {
        Guild guild = (Guild) CommonUtils.getExtra( getArguments(), "guild" );
        guildDetail = (GuildDetail) CommonUtils.getExtra( getArguments(), "guild_detail" );
        if ( guildDetail == null && guild != null ) {
            guildDetail = new GuildDetail();
            guildDetail.setGuildId( guild.getId() );
            guildDetail.setGuild( guild );
        }
    }

    /**
     * Hides the legion and vote controls first, then decides what shows. A logged-in member gets
     * vote and create-legion with no join button. A logged-in non-member or a logged-out user gets
     * the join button. A logged-in user with no guildDetail leaves the join button as it was. The
     * method always ends by rebinding the guild views.
     */
    protected void updateJoinButtons() {
        createLegionButton.setVisibility( View.GONE );
        voteText.setVisibility( View.GONE );
        if ( UserSession.isLoggedIn() ) {
            if ( guildDetail != null ) {
                boolean isMember = UserSession.isJoinedGuild( guildDetail.getGuild().getId() );

                RoleResources.isGuildAdmin();
                if ( isMember ) {
                    // 已加入宗会显示创建军团
                    setJoinButtonVisible( false );
                    voteText.setVisibility( View.VISIBLE );
                    createLegionButton.setVisibility( View.VISIBLE );
                }
                else {
                    // 非会员显示加入宗会
                    setJoinButtonVisible( true );
                }
            }
        } else {
            setJoinButtonVisible( true );
        }
        bindGuildInfo();
    }

    /**
     * Builds the detail request from the guild id, so guildDetail and its guild must be set.
     */
    protected ApiResult buildGuildDetailRequest() {
        return GuildApi.getInstance()
                       .loadGuildDetail( guildDetail.getGuild().getId() );
    }

    /**
     * Looks up the cached GuildDetail whose guildId column matches. On a hit the field is replaced
     * by cached.makeReal(), while the raw cached object, or null on a miss, is returned to the Rx
     * chain.
     */
    protected Object loadGuildFromDb() {
        String guildId = guildDetail.getGuild().getId();
        GuildDetail cached = (GuildDetail) DBQuery.obtain( GuildDetail.class )
                                    .where( "guildId" ).eq( guildId )
                                    .endSelectSingle();
        if ( cached != null ) {
            guildDetail = cached.makeReal();
        }

        return cached;
    }

    /**
     * Fills the guild views from guildDetail and does nothing when it is null. It can run more
     * than once, with the argument data, cached data and network data.
     */
    protected void bindGuildInfo() {
        if ( guildDetail != null ) {
            Guild guild = guildDetail.getGuild();
            activity.loadAvatar( managerAvatar, guild.getManagerAvatar() );
            activity.loadImage( videoCover, guild.getVideoCover() );

            String videoPath = guild.getVideoPath();
            // The play button shows only when a video path exists, but its listener is attached in
            // both cases.
            videoPlayButton.setVisibility( CommonUtils.isEmpty( videoPath ) ? View.GONE : View.VISIBLE );
            videoPlayButton.setOnClickListener( GuildVideoClickListener.create( this, guild ) );

            noticeText.setText( guild.getNotice() );

            // Clears the click listener that initViews bound to the avatar.
            managerAvatar.setOnClickListener( null );

            guildNameText.setText( guild.getName() );
            managerNameText.setText( "MM会长：" + guild.getManagerName() );
            memberCountText.setText( "会员：" + guild.getMemberCount() );
            descText.setText( guild.getManagerDesc() );
            List< Diary > diaries = guildDetail.getDiaryList();
            // Diaries go into the square bed. With none, the bed is set INVISIBLE, which keeps its
            // space, and the empty text is shown.
            if ( CommonUtils.isNotEmpty( diaries ) ) {
                bedView.setVisibility( View.VISIBLE );
                noDiaryText.setVisibility( View.INVISIBLE );
                UserProfileHeader.populateDiaries( activity, bedView, diaries, GuildDiaryClickListener.create( this, guild ) );

            } else {
                bedView.setVisibility( View.INVISIBLE );
                noDiaryText.setVisibility( View.VISIBLE );
            }

            // Rows are cleared first so that binding again, for example after the network refresh
            // follows the cache load, does not stack duplicate game rows.
            playingGamesLayout.removeAllViews();
            List< CandidateGame > gameList = guildDetail.getGameList();
            if ( CommonUtils.isEmpty( gameList ) ) {
                checkAllGamesText.setVisibility( View.GONE );
                playingGamesLayout.setVisibility( View.GONE );
                noGameText.setVisibility( View.VISIBLE );
            } else {
                int numGame = gameList.size();
                checkAllGamesText.setVisibility( View.VISIBLE );
                playingGamesLayout.setVisibility( View.VISIBLE );
                noGameText.setVisibility( View.INVISIBLE );
                // The label uses getGameCount rather than the list size, so it can report more
                // games than the rows shown.
                checkAllGamesText.setText( String.format( "查看全部%s个游戏", guildDetail.getGameCount() ) );
                // At most five rows: a list of 8 shows items 0 to 4, and a list of 3 shows all 3.
                // subList is a view of gameList, not a copy.
                List< CandidateGame > gameSubList = numGame > 5 ? gameList.subList( 0, 5 ) : gameList;
                for ( CandidateGame game : gameSubList ) {
                    // Inflated with no parent, so the row's layout params come from lp below.
                    View gameView = inflater.inflate( R.layout.item_game_candidate_playing, null );
                    ImageView gameIcon = (ImageView) ViewUtils.findView( gameView, R.id.iv_game_icon );
                    ViewUtils.setTextById( gameView, R.id.tv_game_name, game.getName() );

                    gameView.setOnClickListener( GameClickListener.create( this, game ) );

                    ImageView candidateAvatar = (ImageView) ViewUtils.findView( gameView, R.id.iv_candidate_avatar );
                    activity.loadAvatar( candidateAvatar, game.getCandidateAvatar() );

                    activity.loadImage( gameIcon, game.getIcon(), R.mipmap.img_default_square_corner );
                    String server = game.getServerInfo();
                    // An empty server string falls back to a fixed label.
                    if ( CommonUtils.isEmpty(server) ) {
                        server = "我在玩";
                    }
                    ViewUtils.setTextById( gameView, R.id.tv_candidate_server, server );
                    // -2 is LayoutParams.WRAP_CONTENT, used for both width and height.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( -2, -2 );
                    playingGamesLayout.addView( gameView, lp );
                }
            }
        }
    }

    /**
     * Accepts the result only if it passes checkResult and carries a GuildDetail; it then replaces
     * guildDetail and rebinds. The refresh indicator is cleared whether or not the data was
     * accepted.
     */
    protected void onGuildDetailResult(ApiResult result) {
        if ( CommonUtils.checkResult( result, R.string.get_data_fail_pls_retry ) && result.data instanceof GuildDetail) {
            guildDetail = (GuildDetail) result.data;
            updateJoinButtons();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the spinner, then maps the RxHelper source to the guild-detail request. It observes on
     * the Android main thread so the callbacks can touch views, and hands the subscription to
     * onSubscription.
     */
    @Override public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        onSubscription(RxHelper.nothingInBackground()
                .map(GuildDetailRequestFunc.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(GuildDetailLoadAction.create(this), LoadErrorAction.create(this)));
    }

    @Override public void onEvent(Object event) {

        if (event instanceof GuildDissolveEvent) {
            // 解散事件在此不处理
        } else if(event instanceof LegionChangedEvent) {
            // 军团变化事件在此不处理
        } else if(event instanceof GuildJoinEvent) {
            // A join may change membership, so the button set is recomputed.
            updateJoinButtons();
        }
    }

    /**
     * The argument is ignored; the views are rebuilt from the current guildDetail.
     */
    protected void onDetailUpdated(Object event) {
        updateJoinButtons();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_guild_detail_other;
    }

    @Override protected void initViews( Bundle savedInstanceState ) {
        // Arguments are read before super.initViews so that guildDetail is already set when the
        // base setup runs.
        loadArguments();
        super.initViews( savedInstanceState );

        setTitleRes(R.string.guild_detail);

        // The join button is wired to ShareClickListener, whose path ends in
        // GuildLegionManager.joinGuild.
        joinGuildButton = (TextView) bindClick(R.id.tv_join_guild, ShareClickListener.create(this));

        createLegionButton = (TextView) bindClick(R.id.txt_create_legion, MenuClickListener.create(this));

        noticeText = (TextView) findView(R.id.tv_guild_notice);

        expandText = (TextView) bindClick(R.id.tv_expand_desc, ExpandClickListener.create(this));

        descText = (TextView) findView(R.id.txt_mm_desc);

        managerAvatar = (ImageView) bindClick(R.id.iv_guild_manager_avatar, EmptyClickListener.create(this));

        guildNameText = (TextView) findView(R.id.tv_guild_name);

        managerNameText = (TextView) findView(R.id.tv_guild_manager_name);

        memberCountText = (TextView) findView(R.id.tv_guild_member_count);

        voteText = (TextView) bindClick(R.id.txt_vote, CandidateListClickListener.create(this));

        noGameText = (TextView) findView(R.id.tv_no_game);

        noDiaryText = (TextView) findView(R.id.tv_no_diary);

        checkAllGamesText = (TextView) bindClick(R.id.txt_check_all_games, PlayingGamesClickListener.create(this));

        bedView = (SquareViewBed) findView(R.id.img_bed);
        playingGamesLayout = (LinearLayout) findView(R.id.ll_guild_manager_playing_games);
        videoCover = (ImageView) findView(R.id.iv_video_cover);
        videoPlayButton = (ImageView) findView(R.id.iv_video_play);

        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        titleBar.leftButton.setImageResource(R.mipmap.img_back);
        titleBar.leftButton.setVisibility(View.VISIBLE);
        titleBar.leftButton.setOnClickListener(BackClickListener.create(this));
    }

    @Override protected void initData() {
        // Order matters here: the cache lookup starts first, then the network refresh is posted,
        // then the buttons are computed from the argument data.
        loadSubscription = RxHelper.nothingInBackground()
                .map(GuildDetailLocalFunc.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResultForwarder.create(this), ErrorHandler.create(this));
        onSubscription(loadSubscription);
        // post defers the refresh to a later main-thread turn, so it starts only after initData
        // returns.
        swipeRefreshLayout.post(RefreshRunnable.create(this));

        // Runs synchronously, so the views show the argument data before the posted refresh runs.
        updateJoinButtons();
    }

    /**
     * Shows or hides the join button and sets the scroll view's bottom padding to match. The
     * padding is dpToPxCeil(48) when the button shows (144 px at density 3) and 0 when it is
     * hidden; the other three paddings are kept.
     */
    protected void setJoinButtonVisible( boolean isShow ) {
        joinGuildButton.setVisibility( isShow ? View.VISIBLE : View.GONE );

        int left = scrollView.getPaddingLeft();
        int right = scrollView.getPaddingRight();
        int top = scrollView.getPaddingTop();
        int bottom = 0;
        if ( isShow ) {
            bottom = DisplayUtils.dpToPxCeil( 48.0F );
        }
        scrollView.setPadding( left, top, right, bottom );
    }
}
