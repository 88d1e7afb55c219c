/*
 * Video player screen. The static launch helpers wrap a URL in a PickedImage of media type 2 and
 * start this activity. initData binds the views, then initPlayerAndLoad installs the VideoView
 * listeners and loads the video after a network check. The small listener classes in this package
 * pass click, media, layout and timer callbacks back to the package-private methods here.
 * playState decides what the play/pause button does. While playing, a ProgressTimer ticks every
 * 500 ms to refresh the seek bar, which is kept in percent of the duration.
 */
package com.fennedor.guild.util.player.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.NetworkUtils;
import com.fennedor.guild.util.PollingTimer;
import com.fennedor.guild.util.picker.PickedImage;
import com.fennedor.guild.util.prefs.AppPreferences;

/**
 * 视频播放页
 */
public class ActivityVideoPlayer extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Created in initPlayerAndLoad, started by play and cancelled by pause, showCompletion and
     * showError, so progress refreshes run only while playing.
     */
    private PollingTimer countdownTimer;
    /**
     * Read from the "auto" extra. When true, onPrepared calls togglePlayback once the state is
     * LoadingOk, which starts playback without a tap.
     */
    private boolean            autoPlay;
    private PlaybackState      playState = PlaybackState.None;
    /**
     * Records whether playback was running when a seek-bar drag began, so that onStopTrackingTouch
     * resumes only in that case.
     */
    private boolean resumeAfterSeek;

    private ProgressBar loadingProgress;
    private ImageButton playPauseButton;
    private TextView    timePassText;
    private TextView    totalTimeText;
    private SeekBar     seekBar;
    private ImageView   fullScreenButton;
    private TextView    titleText;
    private VideoView   videoView;
    private LinearLayout topBar;
    private LinearLayout bottomBar;
    /**
     * Package-visible so that LayoutListener can reach its ViewTreeObserver. Its measured size is
     * the box the video is fitted into.
     */
    View rootView;

    /**
     * Carries the path, duration and cover. The duration is replaced by the real player duration
     * once prepared, and the object is saved across recreation under "data".
     */
    private PickedImage        videoInfo;
    /**
     * Assigned only in onPrepared. adjustVideoSize does nothing while it is still null.
     */
    private MediaPlayer        mediaPlayer;
    //监听视频尺寸与屏幕尺寸
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);


    /**
     * Chooses the button action from the current state. None runs the network check and load,
     * Error rebuilds the timer and listeners before reloading, and Playing pauses. Loading has no
     * case, so taps during loading are ignored.
     */
    private void togglePlayback() {
        switch (playState) {
            case None:
                checkNetworkThenLoad();
                break;
            case LoadingOk:
                play();
                break;
            case Playing:
                pause();
                break;
            case Pause:
            case Completion:
                play();
                break;
            case Error:
                initPlayerAndLoad();
                break;
        }
    }

    private void play() {
        playState = PlaybackState.Playing;
        videoView.start();
        countdownTimer.start();
        playPauseButton.setImageResource(R.mipmap.img_video_player_pause);
    }

    private void pause() {
        playState = PlaybackState.Pause;
        videoView.pause();
        countdownTimer.cancel();
        playPauseButton.setImageResource(R.mipmap.img_video_player_start);
    }

    /**
     * Rewinds to zero and clears the bar, so the next play() from the Completion state starts from
     * the beginning.
     */
    private void showCompletion() {
        playState = PlaybackState.Completion;
        videoView.seekTo(0);
        seekBar.setProgress(0);
        countdownTimer.cancel();
        playPauseButton.setImageResource(R.mipmap.img_video_player_start);
    }

    /**
     * Leaves the state at Error, so the next button tap goes through initPlayerAndLoad again.
     */
    private void showError() {
        playState = PlaybackState.Error;
        countdownTimer.cancel();
        setLoadingVisible(false);
    }


    public static void launchForDiary(Activity from, Diary diary, Boolean... isAutoPlay) {
        // Passes the diary's stored duration, so the total-time text has a value before the video
        // is prepared.
        PickedImage video = new PickedImage(diary.getVideoUrl(), diary.getVideoDuration(), 2);
        video.setCoverUrl(diary.getVideoCoverUrl());
        launch(from, video);
    }

    /**
     * 启动视频播放器
     * @param video 视频信息
     */
    public static void launch(Activity from, PickedImage video, Boolean... isAutoPlay) {
        //仅处理媒体类型为 2 的数据
        if (video != null && 2 == video.getType()) {
            Intent intent = new Intent(from, ActivityVideoPlayer.class);
            intent.putExtra("data", video);
            // The optional auto-play flag is stored under "auto", with false as the fallback when
            // no flag is given.
            intent.putExtra("auto", CommonUtils.firstOrDefault(isAutoPlay, Boolean.valueOf(false)).booleanValue());
            from.startActivity(intent);
        }
    }

    private void markLoaded(MediaPlayer mp) {
        playState = PlaybackState.LoadingOk;
        setLoadingVisible(false);
    }


    //视频缓冲进度
    void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {
        // The buffering percent maps straight onto secondary progress because the primary progress
        // is also kept as a percent.
        seekBar.setSecondaryProgress(progress);
    }


    /**
     * Runs from the mobile-network dialog's OK button and loads directly, skipping the Wi-Fi-only
     * check for this one load.
     */
    void onAllowClicked(View ignored) {
        loadVideo();
    }

    public static void launchForCandidate(BaseActivity baseActivity, Candidate bean, Boolean... isAutoPlay) {
        String videoUrl = bean.getCandidateVideoPath();
        PickedImage video = new PickedImage(videoUrl, 2);
        video.setCoverUrl(bean.getCandidateImage());
        launch(baseActivity, video, isAutoPlay);
    }


    public static void launchForGuild(BaseActivity baseActivity, Guild bean, Boolean... isAutoPlay) {
        String videoUrl = bean.getVideoPath();

        // Only a non-empty guild video path launches the player. The candidate path is not checked
        // here, and an empty one ends in loadVideo's error toast.
        if (!CommonUtils.isEmpty(videoUrl)){

            PickedImage video = new PickedImage(videoUrl, 2);
            video.setCoverUrl(bean.getVideoCover());
            launch(baseActivity, video, isAutoPlay);
        }

    }

    /**
     * Returning true tells MediaPlayer the error is handled, so the completion callback is not
     * also fired.
     */
    boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        showError();
        return true;
    }

    void onCompletion(MediaPlayer mp) {
        showCompletion();
    }

    void onFullScreenClicked(View ignored) {
        toggleFullScreen();
    }








    /**
     * mediaPlayer must be stored before adjustVideoSize, which reads the video dimensions from it.
     * The buffering listener is attached to the MediaPlayer itself, once it exists.
     */
    void onPrepared(MediaPlayer mp) {
        markLoaded(mp);
        mediaPlayer = mp;

        adjustVideoSize();

        videoInfo.setDuration(mp.getDuration());
        updateProgress();

        // With state now LoadingOk, togglePlayback goes straight to play().
        if (autoPlay) {
            togglePlayback();
        }
        mp.setOnBufferingUpdateListener(BufferingUpdateListener.create(this));
    }

    void onBackClicked(View ignored) {
        finish();
    }

    private void setLoadingVisible(boolean isVisible) {
        loadingProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void onPlayPauseClicked(View ignored) {
        togglePlayback();
    }

    //视频切换全屏转换
    private void toggleFullScreen() {
        //获取屏幕当前方向
        int orientation = this.getRequestedOrientation();
        // Compares the requested orientation, not the actual one, so an unspecified orientation
        // counts as portrait and the first tap switches to landscape.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreenButton.setImageResource(R.mipmap.img_video_toggle_full_screen);
        } else {
            //强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreenButton.setImageResource(R.mipmap.img_video_toggle_normal);
        }
    }

    //初始化进度计时器与播放监听, 然后加载视频
    private void initPlayerAndLoad() {
        // A countdown of Integer.MAX_VALUE ms with 500 ms ticks keeps running until cancelled. It
        // is recreated on every init, including retries after Error.
        countdownTimer = new ProgressTimer(this, Integer.MAX_VALUE, 500);
        videoView.setOnPreparedListener(PreparedListener.create(this));
        videoView.setOnErrorListener(ErrorListener.create(this));
        videoView.setOnCompletionListener(CompletionListener.create(this));
        // Shows the duration known before loading. adjustVideoSize overwrites it with the player's
        // real duration.
        totalTimeText.setText(CommonUtils.formatTime((long) videoInfo.getDuration()));
        checkNetworkThenLoad();
    }

    private void checkNetworkThenLoad() {
        // If the network check fails, nothing is loaded and playState stays unchanged.
        if (NetworkUtils.checkNetworkOrToast()) {
            // With the Wi-Fi-only preference on and the device on mobile data, loading waits for
            // the dialog's OK button, which leads to onAllowClicked.
            if (AppPreferences.isOnlyDownloadInWifi() && NetworkUtils.isMobile()){
                new RootDialog.Builder()
                        .setContent("当前为手机网络, 您已设置为非WIFI环境禁止观看视频。")
                        .setOkText("允许本次")
                        .setOkListener(AllowClickListener.create(this))
                        .build().show(activity);
            }else {
                loadVideo();
            }
        }
    }

    private void loadVideo() {
        String videoPath = videoInfo.getPath();
        if (!CommonUtils.isEmpty(videoPath)) {
            setLoadingVisible(true);
            videoView.setVideoPath(videoPath);
            // From Loading, onPrepared moves the state to LoadingOk and onError moves it to Error.
            playState = PlaybackState.Loading;
        } else {
            CommonUtils.showToast(R.string.wrong_data);
        }
    }


    /**
     * Scales the video to fit inside the root while keeping its aspect ratio. Example: a 1080x1920
     * root has ratio 0.5625 and a 1280x720 video has ratio 1.78, which is larger, so height =
     * 1080/1280*720 = 607.5 and the view becomes 1080x607. Equal ratios keep the root size. It is
     * skipped before the root is laid out (size 0) or before preparation.
     */
    final void adjustVideoSize() {

        float rootW = rootView.getWidth();
        float rootH = rootView.getHeight();

        Log.e("mRootView --> ",  String.format("width--%s, height-%s", rootW, rootH));

        boolean isPortrait = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Log.e("ScreenOrientation --> ", isPortrait ? "portrait" : "landscape");

        if (rootW != 0 && rootH != 0 && mediaPlayer != null) {
            float rootRatio = rootW/rootH;
            float videoW = mediaPlayer.getVideoWidth();
            float videoH = mediaPlayer.getVideoHeight();
            float videoRatio = videoW / videoH;
            if (videoRatio < rootRatio) {//以高度为基础重新设置宽, 视频未撑满屏幕宽度(左右各有黑边)
                rootW = rootH / videoH * videoW;
            }else if (videoRatio > rootRatio) {//以宽度为基础重新设置高
                rootH = rootW / videoW * videoH;
            }
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if (params != null) {
                // requestLayout is called only when the size actually changes, so repeat calls
                // with the same size cause no extra layout pass.
                if (params.width != rootW || params.height != rootH) {
                    params.width = (int) rootW;
                    params.height = (int) rootH;
                    videoView.requestLayout();
                }
            }

            videoInfo.setDuration(mediaPlayer.getDuration());
            totalTimeText.setText(CommonUtils.formatTime((long) videoInfo.getDuration()));

        }
    }

    //更新视频进度
    final void updateProgress() {
        // Converts the position to a percent. Example: 30000 ms of 120000 ms gives 0.25 * 100 =
        // 25.
        int progress = (int) (((float) videoView.getCurrentPosition()) / videoView.getDuration() * 100);
        Log.e("setCurrentTime --> ", "" + progress);
        seekBar.setProgress(progress);
        String timePass = CommonUtils.formatTime((long) videoView.getCurrentPosition());
        timePassText.setText(timePass);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // After recreation, the saved parcel is used so that the duration set in onPrepared is
        // kept. The auto flag is always read from the intent.
        if (savedInstanceState == null) {
            videoInfo = (PickedImage) CommonUtils.getExtra(intent, "data");
        } else {
            videoInfo = (PickedImage) CommonUtils.getExtra(savedInstanceState, "data");
        }
        //数据验证
        if (!CommonUtils.isDataMissing(activity, videoInfo)) {
            autoPlay = CommonUtils.getBooleanExtra(intent, "auto", false);
            rootView = findView(R.id.root);
            topBar = findView(R.id.ll_top);
            bottomBar = findView(R.id.ll_bottom);
            videoView = findView(R.id.video_view);
            titleText = findView(R.id.txt_title);
            playPauseButton = findViewAndClick(R.id.img_switcher
                    , PlayPauseClickListener.create(this));
            timePassText = findView(R.id.txt_time_pass);
            totalTimeText = findView(R.id.txt_time_total);
            seekBar = findView(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(this);
            findViewAndClick(R.id.but_back, BackClickListener.create(this));
            fullScreenButton = findViewAndClick(R.id.img_full_screen
                    , FullScreenClickListener.create(this));
            loadingProgress = findView(R.id.progressbar_loading);
            // Must come after every view is bound, because it sets listeners on videoView and
            // writes totalTimeText.
            initPlayerAndLoad();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait instead of closing the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The root's new size is known only after the next layout pass. LayoutListener refits the
        // video then and removes itself.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen while playing puts the player in Pause, so the user must tap to
        // resume.
        if (playState == PlaybackState.Playing) {
            pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for the timer's setProgress alike. Example: progress 25 of
        // 120000 ms shows 30000 ms.
        String timePass = CommonUtils.formatTime((long) ((float) videoInfo.getDuration() * progress / 100));
        timePassText.setText(timePass);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", videoInfo);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        resumeAfterSeek = playState == PlaybackState.Playing;
        // Stops the timer so its ticks do not move the thumb while the user drags it.
        pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the percent back to milliseconds. Example: progress 50 of 200000 ms seeks to
        // 100000.
        int target = (int)(seekBar.getProgress() / 100f * videoInfo.getDuration());
        videoView.seekTo(target);
        if (resumeAfterSeek) {
            play();
        }
        resumeAfterSeek = false;
    }

    enum PlaybackState {None, Loading, LoadingOk, Playing, Pause, Completion, Error}

}
