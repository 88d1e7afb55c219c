/*
 * Lists games and turns each row's single button into a launch, download, pause, retry, resume or
 * install control. Which one depends on whether the package is installed and on the status of the
 * game's download. The adapter registers with DownloadHelper when constructed and unregisters in
 * execute. Every download callback in between goes to refreshIfListed, which redraws the list on
 * the main thread when the URL belongs to a listed game. Each row click goes through a small
 * listener class that calls back into one of the adapter's action methods.
 */
package com.fennedor.guild.ui.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.feximin.downloader.DownloadListener;
import com.feximin.downloader.Peanut;
import com.feximin.downloader.WorkerRunnable;
import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.util.AppPackageManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.rx.RxHelper;

public class GameDownloadAdapter extends BaseListAdapter<Game> implements DownloadListener {

    /**
     * Stays a DownloadHelper listener from here until execute is called, so pair each construction
     * with a later execute.
     */
    public GameDownloadAdapter(BaseActivity a) {
        super(a);
        DownloadHelper.addListener(this);
    }

    @Override
    public void execute() {
        super.execute();

        // Unregistering comes after the superclass work; from then on no download callback reaches
        // this adapter.
        DownloadHelper.removeListener(this);
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_game_download_able;
    }

    @Override
    protected void bindView(final View convertView, final int position) {
        final Game game = getItem(position);

        ImageView iv_game_icon = (ImageView) findView(convertView, R.id.iv_game_icon);
        activity.loadImage(iv_game_icon, game.getIcon(), R.mipmap.img_default_square_corner);

        View view = findView(convertView, R.id.iv_game_gift);
        view.setVisibility(game.hasGift() ? View.VISIBLE : View.INVISIBLE);

        bindText(convertView, R.id.tv_game_name, game.getName());
        TextView tv_download_count = bindText(convertView, R.id.tv_download_count, String.format("下载次数:%s", game.getDownloadCount()));
        TextView tv_size = bindText(convertView, R.id.tv_size, String.format("大小:%s", CommonUtils.formatFileSize(game.getSize())));
        TextView tv_download_percent = (TextView) findView(convertView, R.id.tv_download_percent);
        TextView tv_download = (TextView) findView(convertView, R.id.tv_download);
        ProgressBar pb_download = (ProgressBar) findView(convertView, R.id.pb_download);
        LinearLayout ll_download = (LinearLayout) findView(convertView, R.id.ll_download);
        bindText(convertView, R.id.txt_desc, game.getDesc());

        // An installed package takes priority over any download state: the button becomes launch
        // even when a running or finished download exists for the game's URL.
        boolean installed = AppPackageManager.getInstance().isPackageInstalled(game.getPackageName());
        if (installed) {
            tv_download.setText(R.string.launch);
            tv_download.setOnClickListener(LaunchClickListener.create(this, game));
        } else {
            String url = game.getUrl();
            // DownloadHelper looks downloads up by the game's URL; null means none is known, so
            // the count and size lines show and the progress row is hidden.
            final Peanut peanut = DownloadHelper.getPeanut(url);
            if (peanut == null) {
                tv_download_count.setVisibility(View.VISIBLE);
                tv_size.setVisibility(View.VISIBLE);
                ll_download.setVisibility(View.INVISIBLE);

                // 全新下载
                tv_download.setText(R.string.download);
                setDownloadClick(tv_download, game);
            } else {
                tv_download_count.setVisibility(View.INVISIBLE);
                tv_size.setVisibility(View.INVISIBLE);
                ll_download.setVisibility(View.VISIBLE);

                // 需恢复下载，或开始下载
                pb_download.setProgress(peanut.getCurPercent());
                // The text puts the formatted total size first and the current size second, joined
                // by a slash.
                tv_download_percent.setText(String.format("%s/%s", CommonUtils.formatFileSize(peanut.getTotalSize()), CommonUtils.formatFileSize(peanut.getCurSize())));

                // A Peanut with no status yet is treated like a fresh download, with the same
                // label and click.
                WorkerRunnable.Status status = peanut.getCurStatus();
                if(status == null) {
                    tv_download.setText(R.string.download);
                    setDownloadClick(tv_download, game);
                } else if (status == WorkerRunnable.Status.Pending) {
                    tv_download.setText("等待中");
                    setPauseClick(tv_download, url);
                } else if (status == WorkerRunnable.Status.Running) {
                    tv_download.setText("暂停");
                    setPauseClick(tv_download, url);
                } else if (status == WorkerRunnable.Status.Finish) {
                    tv_download.setText("安装");
                    tv_download.setOnClickListener(InstallClickListener.create(this, peanut));
                } else if (status == WorkerRunnable.Status.Error) {
                    tv_download.setText("重试");
                    setDownloadClick(tv_download, game);
                } else if (status == WorkerRunnable.Status.Pause) {
                    tv_download.setText("继续");
                    setDownloadClick(tv_download, game);
                }

            }
        }
    }

    private void setDownloadClick(TextView target, Game game) {
        target.setOnClickListener(DownloadClickListener.create(this, game));
    }

    private void setPauseClick(TextView target, String url) {
        target.setOnClickListener(PauseClickListener.create(url));
    }

    void launchGame(Game game, View view) {
        AppPackageManager.getInstance().launchApp(activity, game.getPackageName());
    }

    void startDownload(Game game, View target) {
        DownloadHelper.startDownload(activity, game);
    }

    /**
     * Static because PauseClickListener holds only the URL and no adapter.
     */
    static void pauseDownload(final String url, View target) {
        DownloadHelper.pause(url);
    }

    void installApk(Peanut peanut, View target) {
        AppPackageManager.installApk(activity, peanut.getDestFile());
    }

    /**
     * onPause, onStart, onProgress, onError and onPending all reduce to the same whole-list
     * refresh; no single row is updated on its own.
     */
    @Override
    public void onPause(String url) {
        refreshIfListed(url);
    }

    @Override
    public void onStart(String url) {
        refreshIfListed(url);
    }

    @Override
    public void onProgress(String url, int totalSize, int currentSize, int percent) {
        refreshIfListed(url);
    }

    @Override
    public void onError(String url, String msg) {
        refreshIfListed(url);
    }

    @Override
    public void onPending(String url) {
        refreshIfListed(url);
    }

    /**
     * Scans items in order and stops at the first game whose URL matches through
     * CommonUtils.isAllEqual. URLs of games not in this list cause no redraw. Every progress event
     * for a listed game redraws the whole list.
     */
    private void refreshIfListed(String url) {
        boolean listed = false;
        for (Game game : items) {
            if (CommonUtils.isAllEqual(url, game.getUrl())) {
                listed = true;
                break;
            }
        }

        if (listed) {
            // Posted through RxHelper.runOnMainThread so that notifyDataSetChanged runs on the
            // main thread, whichever thread delivered the callback.
            RxHelper.runOnMainThread(RefreshCallback.create(this));
        }
    }

}
