/*
 * Reports download progress of the update into UpdateChecker's dialog. Each progress callback is
 * moved to the main thread. There it sets the percentage text and the progress bar, and at 100% it
 * turns the dialog's OK button into an install button that opens the downloaded file. It reads and
 * writes the checker's package-private view fields directly, so those fields must be set by
 * showUpdateDialog before any progress arrives.
 */
package com.fennedor.guild.util.update;

import android.app.Activity;
import android.view.View;

import com.feximin.downloader.SimpleDownloadListener;
import com.fennedor.guild.R;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.rx.RxHelper;

class DownloadProgressListener extends SimpleDownloadListener {
    final UpdateChecker checkingActivity;

    DownloadProgressListener(UpdateChecker checkingActivity) {
        this.checkingActivity = checkingActivity;
    }

    @Override
    public void onProgress(String url, int progress, int downloadDelta, int totalDownloaded) {
        // Moves to the main thread, because everything below changes views.
        RxHelper.runOnMainThread(() -> {
            onProgressUpdate(progress, url);
        });
    }

    final void onProgressUpdate(int progress, String url) {
        // Only the call with exactly 100 switches the button, so installing is possible only after
        // the download is complete.
        if (progress == 100) {
            // 变成安装
            final Activity activity = checkingActivity.activityStack.isEmpty() ? null
                    : (Activity) checkingActivity.activityStack.peek();
            if (activity != null && !activity.isFinishing() && checkingActivity.dialog != null) {
                checkingActivity.dialog.setOkText(R.string.install);
                checkingActivity.dialog.setOkListener((view -> {
                    openDownloaded(activity, url, view);
                }), false);
            }
        }
        // Runs for every progress value, including 100, so the text ends at "100%".
        checkingActivity.versionText.setText(progress + "%");
        checkingActivity.progressBar.setProgress(progress);
    }

    static void openDownloaded(Activity activity, String url, View view) {
        DownloadHelper.openDownloadedFile(activity, url);
    }
}
