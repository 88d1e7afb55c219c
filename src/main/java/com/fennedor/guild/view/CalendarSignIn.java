/*
 * Shows a month calendar with check-in marks and lets the user check in for the current day.
 * setCheckInfo stores the CheckInInfo and passes its date to setDate. createDayView then picks
 * each cell by comparing its day with today: past days get a checked or unchecked image, future
 * bonus days get a strawberry image, and today gets a cell with a theme-colored corner triangle.
 * The request runs in the background through RxHelper and comes back on the main thread, where
 * onSignInResult redraws today's cell, reports the reward and records the check-in.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.TextDialog;
import com.fennedor.guild.entity.CheckInInfo;
import com.fennedor.guild.json.VoidCallback;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.rx.RxHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sign in view
 */
public class CalendarSignIn extends CalendarView implements VoidCallback {

    private CheckInInfo checkInfo;
    private boolean signingIn;
    private Subscription subscription;

    /**
     * Padding around each day image, in pixels.
     */
    int sidePadding = DisplayUtils.dpToPxCeil(5.0f);

    /**
     * Passed to attachTo when placing the corner triangle.
     */
    int sideMargin = DisplayUtils.dpToPxCeil(16.0f);

    public CalendarSignIn(Context context) {
        super(context);
    }

    public CalendarSignIn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarSignIn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createDayView(int day) {
        if (null == checkInfo) {
            // Returns null for every day until setCheckInfo supplies data.
            return null;
        }
        View v;
        if (day < checkInfo.getDay()) {
            ImageView iv = ImageViews.createCenterInsideImageView(getContext());
            v = iv;
            iv.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
            if (checkInfo.isCheckIn(day)) {
                Glide.with(getContext())
                        .load(R.mipmap.img_sign_in_yes)
                        .into(iv);
            } else {
                Glide.with(getContext())
                        .load(R.mipmap.img_sign_in_no)
                        .into(iv);
            }
        } else if (day > checkInfo.getDay()) {
            // Week index 0 is the bonus day; onSignInResult adds 20 extra for the same check.
            if (CommonUtils.getDayOfWeek(checkInfo.getYear(), checkInfo.getMonth(), day) == 0) {
                ImageView iv = ImageViews.createCenterInsideImageView(getContext());
                v = iv;
                iv.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
                Glide
                        .with(getContext())
                        .load(R.mipmap.img_strawberry_30)
                        .into(iv);
            } else {
                v = super.createDayView(day);
            }
        } else {
            // Today's content is wrapped so the triangle can be attached to the same container.
            RelativeLayout container = new RelativeLayout(getContext());
            v = container;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
            if (checkInfo.isCheckIn(day)) {
                ImageView iv = ImageViews.createCenterInsideImageView(getContext());
                iv.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
                Glide.with(getContext())
                        .load(R.mipmap.img_sign_in_yes)
                        .into(iv);
                container.addView(iv, lp);
            } else {
                View dv = super.createDayView(day);
                // Only an unchecked today cell gets the click that starts the request.
                dv.setOnClickListener(this::onSignInClick);
                container.addView(dv, lp);
            }
            TriangleView tv = new TriangleView(getContext());
            tv.setPositionType(TriangleView.TrianglePosition.TOP_RIGHT);
            tv.setColor(AppPaths.THEME_COLOR);
            tv.attachTo(container, sideMargin);
        }
        return v;
    }

    void onSignInClick(View v) {
        addWeekRow();
    }

    private void addWeekRow() {
        // The signingIn flag blocks a second request while one is in flight; onSignInResult
        // always clears it, even on failure.
        if (CommonUtils.showToastIf(signingIn, R.string.sing_in_ing_pls_wait)) {
            return;
        }
        signingIn = true;
        // Drops any earlier subscription so only the newest request delivers a result.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RxHelper
                .nothingInBackground()
                .map(CalendarSignIn::requestSignIn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSignIn, this::onSignInError);
    }

    /**
     * Runs on the background scheduler, and its input value is ignored.
     */
    static ApiResult requestSignIn(Object o) {
        return GuildApi.getInstance().checkIn();
    }

    /**
     * Cancels a pending request, so neither handleSignIn nor onSignInError runs for it.
     */
    @Override
    public void execute() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    void onSignInResult(ApiResult result) {
        if (CommonUtils.checkResult(result, R.string.sign_in_fail_pls_retry)) {
            // Builds a fresh cell like the checked-in branch of createDayView and swaps it in for
            // today through setDayView.
            RelativeLayout container = new RelativeLayout(getContext());
            ImageView iv = ImageViews.createCenterInsideImageView(getContext());
            container.addView(iv, -1, -1);
            iv.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
            Glide.with(getContext())
                    .load(R.mipmap.img_sign_in_yes)
                    .into(iv);
            TriangleView tv = new TriangleView(getContext());
            tv.setPositionType(TriangleView.TrianglePosition.TOP_RIGHT);
            tv.setColor(AppPaths.THEME_COLOR);
            tv.attachTo(container, sideMargin);
            setDayView(checkInfo.getDay(), container);
            // Example: a regular day gives 10, and a day whose week index is 0 gives 10 + 20 = 30.
            int strawberryA = 10;
            if (CommonUtils.getDayOfWeek(checkInfo.getYear(), checkInfo.getMonth(), checkInfo.getDay()) == 0) {
                strawberryA += 20;
            }
            // The message carries the reward amount and the current total from result.data.
            String toaster = String.format("签到成功，奖励%s草莓币, 当前草莓币数量: %s", strawberryA, result.data);
            boolean dialogged = new TextDialog
                    .Builder()
                    .setContent(toaster)
                    .setOkTextRes(R.string.ok)
                    .build()
                    .show((BaseActivity) getContext());
            // Falls back to a toast when show reports that the dialog was not shown.
            if (!dialogged) {
                CommonUtils.showToast(toaster);
            }
            // Marks today as checked in within the stored CheckInInfo.
            checkInfo.makeDayCheckIn();
        }
        signingIn = false;
    }

    void onSignInError(Throwable e) {
        // Errors take the same path with a null result, which still reaches the line that clears
        // signingIn.
        onSignInResult(null);
    }

    private void handleSignIn(ApiResult apiResult) {
        onSignInResult(apiResult);
    }

    public void setCheckInfo(CheckInInfo checkInfo) {
        // A null argument keeps the current data and date.
        if (null == checkInfo) {
            return;
        }
        this.checkInfo = checkInfo;
        setDate(checkInfo.getYear(), checkInfo.getMonth(), checkInfo.getDay());
    }

}
