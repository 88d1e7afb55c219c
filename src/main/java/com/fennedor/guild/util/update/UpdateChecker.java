/*
 * Checks the server for a newer app version and drives the update dialog and its download.
 * Activities attach to one shared checker, and the topmost one hosts the dialog. checkUpdate
 * fetches the version info in the background with retries, then compares version codes on the main
 * thread. A forced update is posted on RxBus, and an optional update opens a dialog whose button
 * starts the download. DownloadProgressListener then feeds progress back into the dialog views
 * that this class holds.
 */
package com.fennedor.guild.util.update;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.feximin.downloader.DownloadListener;
import com.feximin.downloader.Downloader;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.DialogBuilder;
import com.fennedor.guild.event.ExitEvent;
import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.NetworkUtils;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.ImageProgressbar;

import java.util.Stack;

public class UpdateChecker implements VoidCallback {
    /**
     * Attached activities, most recent on top. Only the top one is used to show dialogs or start
     * the install.
     */
    Stack<BaseActivity> activityStack = new Stack<>();

    /**
     * Views and dialog from the latest showUpdateDialog. DownloadProgressListener writes into
     * these same fields.
     */
    TextView versionText;
    ImageProgressbar progressBar;
    DialogBuilder dialog;

    private DownloadListener downloadListener;
    /**
     * When true, the check shows no toasts for failure or for already being up to date.
     */
    private boolean silent;
    private int maxRetries = 5;
    /**
     * Set while a check is running. A second non-silent check is refused with a toast.
     */
    private boolean checking;

    private UpdateChecker() {
        downloadListener = new DownloadProgressListener(this);
    }


    private void onDownloadClick(VersionInfo versionInfo, View view) {
        startDownload(versionInfo);
    }

    private void cancelDownload(View view) {
        DownloadHelper.removeListener(downloadListener);
    }

    private static void postExitEvent(View view) {
        RxBus.getInstance().post(new ExitEvent());
    }

    /**
     * Returns the shared checker and pushes the activity only once. Registering the checker as a
     * disposable makes execute run when the activity is torn down.
     */
    public static UpdateChecker attachTo(BaseActivity activity) {
        UpdateChecker updateChecker = InstanceCache.getInstance(UpdateChecker.class);
        if (!updateChecker.activityStack.contains(activity)) {
            updateChecker.activityStack.add(activity);
        }
        activity.addDisposable(updateChecker);
        return updateChecker;
    }

    @Override
    public void execute() {
        // Pops the top entry, whichever activity it is, and stops progress updates reaching views
        // that may be gone.
        activityStack.pop();
        DownloadHelper.removeListener(downloadListener);
    }

    /**
     * Does nothing unless the device is on Wi-Fi. The optional first argument sets silent and
     * defaults to false.
     */
    public void checkUpdate(Boolean... booleans) {
        if (!NetworkUtils.isWifi()) {
            return;
        }
        silent = CommonUtils.firstOrDefault(booleans, false);
        if (checking && !silent) {
            CommonUtils.showToast(R.string.check_ing_update);
            return;
        }
        checking = true;
        RxHelper.nothingInBackground()
                .map(this::fetchVersionInfo)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onCheckResult((ApiResult) result), err -> onError((Throwable) err));
    }

    /**
     * Blocks its background thread for the whole retry loop.
     */
    private ApiResult fetchVersionInfo(Object o) {
        int retryCount = 0;
        // 失败时逐次延长等待后重试
        while (true) {
            ApiResult apiResult = GuildApi.getInstance().checkUpdate();
            if (apiResult.isSuccess()) {
                return apiResult;
            }
            // With maxRetries 5 there are at most six calls, with waits of 100, 200, 300, 400 and
            // 500 ms between them, so 1.5 s in all. The last failed result is returned.
            if (++retryCount > maxRetries) {
                return apiResult;
            }
            CommonUtils.sleep(100 * retryCount);
        }
    }

    private void onError(Throwable error) {
        // Passes null, so an error takes the same path as an unsuccessful result.
        handleCheckResult(null);
    }

    private void onCheckResult(ApiResult apiResult) {
        handleCheckResult(apiResult);
    }

    private void handleCheckResult(ApiResult apiResult) {
        if (CommonUtils.isSuccess(apiResult)) {
            // A successful result whose data is not a VersionInfo is ignored without any message.
            if (apiResult.data instanceof VersionInfo) {
                handleUpdate((VersionInfo) apiResult.data);
            }
        } else if (!silent) {
            CommonUtils.showToast(CommonUtils.getErrorMessage(apiResult, R.string.check_update_fail_pls_retyr));
        }
        // Cleared on every path, success or failure, so the next check is allowed.
        checking = false;
    }

    private void handleUpdate(VersionInfo versionInfo) {
        int appVersionCode = CommonUtils.getVersionCode();
        // Example: app at 10, server at 12 with minimum 11, so the update is forced. With minimum
        // 10 instead, the server's force flag alone decides.
        if (appVersionCode < versionInfo.getAndroidVersionCode()) {
            if (appVersionCode < versionInfo.getMinimumUpdateSerial()) {
                versionInfo.setForce(true);
            }
            if (versionInfo.isForce()) {
                // 强制更新时发布事件交由订阅者处理
                RxBus.getInstance().post(new VersionInfoHolder(versionInfo));
            } else {
                showUpdateDialog(versionInfo);
            }
        } else if (!silent) {
            CommonUtils.showToast(R.string.already_latest_version);
        }
    }


    public void showUpdateDialog(VersionInfo versionInfo) {
        // Shows nothing when no activity is attached or the top activity is finishing.
        BaseActivity baseActivity = activityStack.isEmpty() ? null : activityStack.peek();
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }

        View view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_update, null);
        versionText = (TextView) ViewUtils.findView(view, R.id.tv_content);
        progressBar = (ImageProgressbar) ViewUtils.findView(view, R.id.progress_bar);
        versionText.setText(versionInfo.getUpdateLog());


        // Closes the dialog from an earlier check so two update dialogs never stack.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogBuilder.create(baseActivity)
                .setTitle(R.string.find_new_viersion)
                .setCustomView(view)
                .setCancelable(!versionInfo.isForce())
                .setOkText(R.string.upgrade)
                .build();
        dialog.setOkListener(cancelLisntener -> onDownloadClick(versionInfo, cancelLisntener), false);
        dialog.display();
    }

    private void startDownload(VersionInfo versionInfo) {
        // The listener is added before the download starts, so the earliest progress callbacks
        // reach it.
        DownloadHelper.addListener(downloadListener);
        Downloader.getInstance().start(versionInfo.getDownloadUrl());

        versionText.setGravity(Gravity.CENTER);
        versionText.setText("0%");
        progressBar.setVisibility(View.VISIBLE);

        boolean force = versionInfo.isForce();
        dialog.setOkText(force ? R.string.cancel_upgrade : R.string.upgrade_in_background);

        // When the update is forced, the button quits the app through ExitEvent. Otherwise the
        // button only detaches the progress listener, and the Downloader is not stopped here.
        View.OnClickListener onClickListener = force ? UpdateChecker::postExitEvent : this::cancelDownload;
        dialog.setOkListener(onClickListener, true);
    }
}
