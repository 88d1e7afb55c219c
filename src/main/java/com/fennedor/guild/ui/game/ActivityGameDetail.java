/*
 * Shows one game's details. The game passed in the launching Intent is bound at once to the
 * header, description, update notes and screenshot strip, then replaced by a copy loaded in the
 * background and bound again. The download button and the progress area are derived from the
 * downloader's state for the game's URL. This activity listens to download events, and each event
 * for that URL re-derives them on the main thread. Two tab fragments get the current game through
 * their arguments, and the screenshot strip's margins follow the scroll offset reported to
 * onBoundsChanged.
 */
package com.fennedor.guild.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.feximin.downloader.DownloadListener;
import com.feximin.downloader.Peanut;
import com.feximin.downloader.WorkerRunnable;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.DividerItemDecoration;
import com.fennedor.guild.base.ScrollViewActivity;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.json.BoundsListener;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.NestViewPagerScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页
 */
public class ActivityGameDetail extends ScrollViewActivity implements DownloadListener ,
    BoundsListener {

  private ImageView gameIcon;
  private TextView gameName;
  private TextView legionCount;
  private TextView sizeText;
  private TextView downloadCountText;

  private ProgressBar downloadProgress;
  private LinearLayout downloadLayout;
  private TextView downloadPercent;


  private TextView descText;
  private ImageButton expandDescButton;
  private ImageButton expandUpdateButton;
  private TextView updateInfoText;

  private RecyclerView screenShotView;
  private GameImageAdapter screenShotAdapter;

  private ViewGroup.MarginLayoutParams screenShotParams;
  private View updateInfoContainer;

  private NestViewPagerScrollView scrollView2;

  private Game game;

  private TextView downloadButton;

  /**
   * Expansion flags for the description and update-notes sections. Each toggle flips its flag,
   * then sets the arrow icon and line limit from it, so a collapsed section shows 3 lines and an
   * expanded one is unlimited.
   */
  private boolean descExpanded = false;
  private boolean updateExpanded = false;
  private int offset = DisplayUtils.dpToPxCeil(5) -1;

  private void toggleDescription() {
    descExpanded = !descExpanded;
    expandDescButton.setImageResource(descExpanded ? R.mipmap.img_arrow_up : R.mipmap.img_arrow_down);
    descText.setMaxLines(descExpanded ? Integer.MAX_VALUE : 3);
  }

  private void toggleUpdateInfo() {
    updateExpanded = !updateExpanded;
    expandUpdateButton.setImageResource(updateExpanded ? R.mipmap.img_arrow_up : R.mipmap.img_arrow_down);
    updateInfoText.setMaxLines(updateExpanded ? Integer.MAX_VALUE : 3);
  }

  /**
   * Stores the game under the "game" extra, which initData reads back with getParcelableExtra.
   */
  public static void start(Activity activity, Game game) {
    Intent intent = new Intent(activity, ActivityGameDetail.class);
    intent.putExtra("game", game);
    activity.startActivity(intent);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    game = getIntent().getParcelableExtra("game");
    // Returns before super.initData when the game extra is absent, so none of the views below are
    // looked up or bound.
    if (CommonUtils.isDataMissing(activity, game)) return;

    super.initData(savedInstanceState);

    titleBar.setLeftButDefaultListener(activity);

    gameIcon = (ImageView) findView(R.id.img_game_icon);
    gameName = (TextView) findView(R.id.txt_game_name);
    legionCount = (TextView) findView(R.id.txt_game_legion_count);
    sizeText = (TextView) findView(R.id.tv_size);
    downloadPercent = (TextView) findView(R.id.tv_download_percent);
    downloadProgress = (ProgressBar) findView(R.id.pb_download);
    downloadLayout = (LinearLayout) findView(R.id.ll_download);
    updateInfoContainer = findView(R.id.ll_game_update_info_container);

    downloadCountText = (TextView) findView(R.id.tv_download_count);
    downloadButton = (TextView) findView(R.id.tv_download);

    scrollView2 = (NestViewPagerScrollView) findView(R.id.scroll_view);

    descText = (TextView) findView(R.id.txt_desc);
    updateInfoText = (TextView) findView(R.id.txt_update_info);
    expandDescButton = (ImageButton) findViewAndClick(R.id.but_expand_desc, GameDetailViewClickListener.create(this));
    expandUpdateButton = (ImageButton) findViewAndClick(R.id.but_expand_update_info, GameDetailClickListener.create(this));

    // Scroll changes are reported back to this activity, and onBoundsChanged uses them to shift
    // the screenshot strip.
    scrollView2.setOnScrollChangeListener(this);
    screenShotView = (RecyclerView) findView(R.id.recycler_view_screen_shot);
    LinearLayoutManager lm = new LinearLayoutManager(activity);
    lm.setOrientation(LinearLayoutManager.HORIZONTAL);
    screenShotView.setLayoutManager(lm);
    screenShotView.addItemDecoration(new DividerItemDecoration(activity, R.drawable.shape_line_5dp_w_transparent));
    screenShotAdapter = new GameImageAdapter(activity);
    screenShotView.setAdapter(screenShotAdapter);

    // Binds the Intent's copy of the game first, so the page is filled before any network
    // response; the request below rebinds with the loaded game.
    bindGameData();

    // Runs the detail request off the main thread through DetailMapper, then delivers the result
    // or the error to their consumers on the main thread; the subscription is handed to
    // onSubscription.
    onSubscription(RxHelper.nothingInBackground()
        .map(DetailMapper.create(this))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(ResultConsumer.create(this), ErrorConsumer.create(this)));

    // Registered only after every view is looked up and bound, and removed again in release, so
    // download callbacks never reach unbound views.
    DownloadHelper.addListener(this);
  }

  /**
   * Called from the background map step. The input is ignored, and the current game's id selects
   * the detail to load.
   */
  ApiResult requestGameDetail(Object in) {
    return GuildApi.getInstance().loadGameDetail(game.getId());
  }

  private void bindGameData() {
    activity.loadImage(gameIcon, game.getIcon());
    gameName.setText(game.getName());
    downloadCountText.setText(String.format("下载量：%s", CommonUtils.formatCount(game.getDownloadCount())));
    sizeText.setText(String.format("大小：%s", CommonUtils.formatFileSize(game.getSize())));
    legionCount.setText(String.format("入驻军团：%s", game.getLegionCount()));
    descText.setText(game.getDesc());

    // An empty update note is replaced by placeholder text on the game itself, before the
    // visibility check and the binding below.
    if (CommonUtils.isEmpty(game.getUpdateInfo())) game.setUpdateInfo("暂无");

    updateInfoContainer.setVisibility(CommonUtils.isEmpty(game.getUpdateInfo()) ? View.GONE : View.VISIBLE);
    updateInfoText.setText(game.getUpdateInfo());

    screenShotAdapter.setItems(game.getImageList());

    // Download state is derived again on every bind, including after a loaded detail replaces the
    // game.
    updateDownloadState();
  }

  final void refreshDownloadState() {
    updateDownloadState();
  }

  /**
   * Uses the Peanut held for the game's URL to choose between the count/size texts and the
   * progress layout. If no Peanut exists, the texts show and the button starts a download.
   * Otherwise the Peanut's status sets the button label and its listener.
   */
  private void updateDownloadState() {
    final String key = game.getUrl();

    // With no URL nothing is changed, so the download views keep whatever state the layout or an
    // earlier call gave them.
    if (CommonUtils.isEmpty(key)) return;

    Peanut peanut = DownloadHelper.getPeanut(key);

    if (peanut == null) {
      downloadCountText.setVisibility(View.VISIBLE);
      sizeText.setVisibility(View.VISIBLE);
      downloadLayout.setVisibility(View.INVISIBLE);
      setDownloadClick(game);
    } else {
      downloadCountText.setVisibility(View.INVISIBLE);
      sizeText.setVisibility(View.INVISIBLE);
      downloadLayout.setVisibility(View.VISIBLE);
      downloadProgress.setProgress(peanut.getCurPercent());

      // A zero total is overwritten on the Peanut itself with the game's listed size, so the text
      // (total first, then current) never shows a zero total while a size is known.
      if (peanut.getTotalSize() == 0) peanut.setTotalSize(game.getSize());

      downloadPercent.setText(String.format("%s/%s", CommonUtils.formatFileSize(peanut.getTotalSize()),
          CommonUtils.formatFileSize(peanut.getCurSize())));

      // A null, Error or Pause status keeps the download listener. Pending and Running use the
      // setInstallClick listener, and Finish gets a listener bound to the URL key for
      // installByUrl-style handling.
      WorkerRunnable.Status status = peanut.getCurStatus();

      if (status == null) {
        downloadButton.setText("下载");
        setDownloadClick(game);
      } else if (status == WorkerRunnable.Status.Pending) {
        downloadButton.setText("等待中");
        setInstallClick(game);
      } else if (status == WorkerRunnable.Status.Running) {
        downloadButton.setText("暂停");
        setInstallClick(game);
      } else if (status == WorkerRunnable.Status.Finish) {
        downloadButton.setText("安装");
        downloadButton.setOnClickListener(StringClickListener.create(this, key));
      } else if (status == WorkerRunnable.Status.Error) {
        downloadButton.setText("重试");
        setDownloadClick(game);
      } else if (status == WorkerRunnable.Status.Pause) {
        downloadButton.setText("继续");
        setDownloadClick(game);
      }
    }
  }

  private void setDownloadClick(Game game) {
    downloadButton.setOnClickListener(
        GameItemClickListener.create(this, game));
  }

  private void setInstallClick(Game game) {
    downloadButton.setOnClickListener(
        GameOpenClickListener.create(game));
  }

  /**
   * Every tab fragment gets the current game under "game"; the position is not read, so every tab
   * receives the same argument.
   */
  void setFragmentArguments(BaseFragment fragment, int position) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("game", game);
    fragment.setArguments(bundle);
  }

  @Override
  protected List<TabPagerAdapter.TabItem> createTabs() {
    // The capacity is 4, but only the legion and diary tabs are added, in that order.
    List<TabPagerAdapter.TabItem> tabs = new ArrayList<>(4);
    tabs.add(new TabPagerAdapter.TabItem("军团", GameLegionFragment.class));
    tabs.add(new TabPagerAdapter.TabItem("动态", GameDiaryFragment.class));

    return tabs;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_game_detail;
  }

  @Override protected void onAdapterReady(TabPagerAdapter adapter) {
    adapter.addInstantiationListener(PickerListener.create(this));
  }

  /**
   * Unregisters from DownloadHelper, pairing with the addListener call at the end of initData.
   */
  @Override protected void release() {
    DownloadHelper.removeListener(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Passes null instead of the saved state, so the superclass never receives a saved Bundle and
    // builds the screen as on a fresh start.
    super.onCreate(null);
  }

  @Override protected int getPagerId() {
    return R.id.pager_activity_game_detail;
  }

  /**
   * Each download callback below does the same thing: it refreshes the download views only when
   * the event's key equals this game's URL.
   */
  @Override public void onStart(String key) {
    refreshIfCurrentGame(key);
  }

  @Override public void onProgress(String key, int total, int current, int percent) {
    refreshIfCurrentGame(key);
  }

  @Override public void onPause(String key) {
    refreshIfCurrentGame(key);
  }

  @Override public void onError(String key, String error) {
    refreshIfCurrentGame(key);
  }

  @Override public void onPending(String key) {
    refreshIfCurrentGame(key);
  }

  /**
   * Drops events that arrive before the game is set and events for other URLs. The refresh is
   * posted to the main thread because it changes views.
   */
  private void refreshIfCurrentGame(String url) {
    if (game == null) return;
    if (!CommonUtils.isAllEqual(url, game.getUrl())) return;
    RxHelper.runOnMainThread(RetryListener.create(this));
  }

  static void pauseDownload(Game game, View v) {
    DownloadHelper.pauseGame(game);
  }

  void startDownload(Game game, View v) {
    DownloadHelper.startDownload(activity, game);
  }

  void installByUrl(String key, View v) {
    DownloadHelper.openDownloadedFile(activity, key);
  }

  void onDescriptionClick(View v) {
    this.toggleDescription();
  }

  void onUpdateInfoClick(View v) {
    this.toggleUpdateInfo();
  }

  /**
   * The current game is kept unless the result passes checkResult with the given failure message
   * and its data is a Game. Only then is the game replaced and everything rebound, download state
   * included.
   */
  public void onGameDetailLoaded(final ApiResult result) {
    if (!CommonUtils.checkResult(result, R.string.get_game_detail_fail_pls_retry) || !(result.data instanceof Game))
      return;

    game = (Game) result.data;
    bindGameData();
  }

  private void onDetailResult(ApiResult result) {
    this.onGameDetailLoaded(result);
  }

  /**
   * Errors pass null into the same handler, so a failed request goes through the same checkResult
   * call as a bad response.
   */
  void onLoadError(Throwable ex) {
    this.onGameDetailLoaded(null);
  }

  /**
   * Moves the screenshot strip by half the top offset while that offset is below the strip's
   * height. topMargin gets t/2 and bottomMargin its negative, so the strip shifts without changing
   * the space it takes. For example, t = 80 with a 200 px strip gives margins 40 and -40, and a
   * negative t is treated as 0.
   */
  @Override public void onBoundsChanged(final View view, final int l, int t, final int r, final int b) {
    int width = screenShotView.getHeight();
    if (t < 0) {
      t = 0;
    }

    if (t < width) {
      // The layout params are fetched once, then edited in place on later calls.
      if (screenShotParams == null) {
        screenShotParams = (ViewGroup.MarginLayoutParams) screenShotView.getLayoutParams();
      }

      int margin = screenShotParams.topMargin;
      int marginTemp = t / 2;
      // Layout is requested only when the half-offset changes, so repeated scroll events with the
      // same value do not trigger a relayout.
      if (marginTemp != margin) {
        screenShotParams.topMargin = marginTemp;
        screenShotParams.bottomMargin = -marginTemp;
        screenShotView.requestLayout();
      }
    }
  }

}
