/*
 * Sends like, report and delete requests for a diary item and builds the menu that offers delete
 * or report. Each request is an Rx chain with these steps: a source, a map that calls GuildApi,
 * observeOn the Android main thread, then subscribe. Both subscribe branches end in a
 * DataCallback, and an error arrives there as a null result. The Subscription is passed to the
 * activity's onSubscription. Like and report need a logged-in UserSession, and otherwise open
 * ActivityLogin instead.
 */
package com.fennedor.guild.ui.callback;

import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.MenuDialog.MenuBuilder;
import com.fennedor.guild.base.MenuDialog.MenuItem;
import com.fennedor.guild.entity.Diary;
import com.fennedor.guild.json.DataCallback;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;

/**
 * Interaction callbacks for dynamic (diary) items
 */
public class DynamicActions {
    
    public static DynamicActions getInstance() {
        return InstanceCache.getInstance(DynamicActions.class);
    }

    /**
     * Package-private so DiaryMapper can call it from the map step of praiseDynamic; an exception
     * thrown here goes to the error branch, not the success branch.
     */
    static ApiResult requestPraise(Diary diary) {
        return GuildApi.getInstance().likeDiary(diary);
    }

    private static void handlePraiseSuccess(ActionArgs args, ApiResult result) {
        args.callback.onDataReady(result);
    }

    /**
     * The throwable is dropped, so the callback sees only null and must treat null as a failed
     * like.
     */
    private static void handlePraiseError(ActionArgs args, Throwable err) {
        args.callback.onDataReady(null);
    }

    /**
     * args.activity and args.callback must be non-null on the logged-in path, because
     * onSubscription and both subscribe branches dereference them.
     */
    public void praiseDynamic(ActionArgs args) {
        if (UserSession.isLoggedIn()) {
            rx.Subscription s =
                    RxHelper.just(args.diary)
                            .map(DiaryMapper.getInstance()) // 发送赞请求
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // 回到UI线程
                            .subscribe(result -> handlePraiseSuccess(args, (ApiResult) result),
                                    err -> handlePraiseError(args, (Throwable) err));
            args.activity.onSubscription(s);
        } else {
            args.activity.openActivity(ActivityLogin.class);
        }
    }

    /**
     * Parameter holder for praiseDynamic with plain public fields and no checks; the caller fills
     * it before the call.
     */
    public static class ActionArgs {
        public Diary diary;
        public BaseActivity activity;
        public DataCallback callback;
    }

    private static ApiResult requestReport(Diary diary, Object signal) {
        return GuildApi.getInstance().reportDiary(diary);
    }

    /**
     * Package-private because ReportSuccessHandler calls it; the null from the error path is
     * passed to checkResult like any other result.
     */
    static void showReportResult(ApiResult result) {
        CommonUtils.checkResult(result, R.string.report_success,
                R.string.report_fail_pls_retry);
    }

    private static void onReportSuccess(DataCallback callback, ApiResult result) {
        callback.onDataReady(result);
    }

    /**
     * A failed report reaches the handler as null, and CommonUtils.checkResult then decides which
     * message to show.
     */
    private static void onReportError(DataCallback callback, Throwable err) {
        callback.onDataReady(null);
    }

    static void onReportClick(Diary diary, BaseActivity activity, View v) {
        if (UserSession.isLoggedIn()) {
            // One shared singleton, so every report outcome, whether a result or the null from an
            // error, goes through showReportResult.
            DataCallback callback = ReportSuccessHandler.getInstance();
            rx.Subscription subscription =
                    RxHelper.nothingInBackground()
                            .map(signal -> requestReport(diary, signal)) // Send the report request
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // Back to UI thread
                            .subscribe(result -> onReportSuccess(callback, (ApiResult) result),
                                    err -> onReportError(callback, (Throwable) err));
            activity.onSubscription(subscription);
        } else {
            activity.openActivity(ActivityLogin.class);
        }
    }

    private static ApiResult requestDelete(Diary diary, Object signal) {
        return GuildApi.getInstance().deleteDiary(diary);
    }

    static void showDeleteResult(ApiResult result) {
        CommonUtils.checkResult(result, R.string.delete_success,
                R.string.delete_fail_pls_retry);
    }

    private static void onDeleteSuccess(DataCallback callback, ApiResult result) {
        callback.onDataReady(result);
    }

    private static void onDeleteError(DataCallback callback, Throwable err) {
        callback.onDataReady(null);
    }

    /**
     * There is no login check here; showMoreMenu offers this item only when the diary's user id
     * matches the current user id.
     */
    static void onDeleteClick(Diary diary, BaseActivity activity, View v) {
        // ReportResultHandler's onDataReady calls showDeleteResult, so the delete success and
        // failure messages are the ones shown.
        DataCallback callback = ReportResultHandler.getInstance();
        rx.Subscription subscription =
                RxHelper.nothingInBackground()
                        .map(signal -> requestDelete(diary, signal)) // Send the delete request
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // Back to UI thread
                        .subscribe(result -> onDeleteSuccess(callback, (ApiResult) result),
                                err -> onDeleteError(callback, (Throwable) err));
        activity.onSubscription(subscription);
    }

    public void showMoreMenu(Diary diary, BaseActivity activity) {
        // The owner check decides the menu's single item: the owner gets only delete, and anyone
        // else gets only report.
        if (CommonUtils.isAllEqual(diary.getUserId(), UserSession.getCurrentUserId())) {
            // if current user == diary creator
            MenuItem deleteMenu = new MenuItem("删除动态",
                    v -> onDeleteClick(diary, activity, v));
            new MenuBuilder().addItem(deleteMenu).build().show(activity);
        } else {
            MenuItem reportMenu = new MenuItem("举报动态",
                    v -> onReportClick(diary, activity, v));
            new MenuBuilder().addItem(reportMenu).build().show(activity);
        }
    }
}
