/*
 * Shows one legion's detail screen, with a full detail view once the legion is created and a
 * recruiting-post view before that. initData binds the Legion from the intent at once, wrapped in
 * a LegionDetail. Cached results handled by onDataReady and server results handled by onResponse
 * both go through bindIfDetail into bindDetail. bindDetail replaces the legion field with the
 * latest detail's legion, so later cache queries, requests, menu actions and event matching use
 * it. Events naming this legion either post a refresh or close the screen.
 */
package com.fennedor.guild.ui.legion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseContentActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.event.LegionExitEvent;
import com.fennedor.guild.event.LegionQuitEvent;
import com.fennedor.guild.event.LegionUpdateEvent;
import com.fennedor.guild.event.RefreshEvent2;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class ActivityLegionDetail extends BaseContentActivity {

    /**
     * Current content view. Its runtime type, LegionDetailView or CreateLegionPostView, tells
     * bindDetail whether to build a new view or only update the one shown.
     */
    private BaseView contentView;

    /**
     * Set first from the intent extra and then from each bound detail. Its id keys the cache query
     * and the server request, and it is compared with the legion carried by incoming events.
     */
    private Legion legion;

    @Override
    public void initWindow() {
        // Keeps the soft keyboard hidden when this screen opens.
        super.setInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected Object loadFromDb() {
        // Reads the cached detail by legionId, so the legion field must already be set by
        // initData; a null legion would throw here.
        LegionDetail detail = DBQuery.obtain(LegionDetail.class).where("legionId").eq(legion.getId())
                .endSelectSingle();
        if (detail != null) {
            // makeReal is called only on a found row; a missing cache entry returns null, and
            // bindIfDetail ignores null.
            detail.makeReal();
        }
        return detail;
    }

    public static void start(Activity activity, Legion legion) {
        Intent intent = new Intent(activity, ActivityLegionDetail.class);
        // The key "legion" must match the one initData reads back.
        intent.putExtra("legion", legion);
        activity.startActivity(intent);
    }

    public static void startWithId(Activity activity, String legionId) {
        // An empty id opens nothing; otherwise a Legion holding only the id is passed on and shown
        // until cached or server data arrives.
        if (!CommonUtils.isEmpty(legionId)) {
            Legion mLegion = new Legion();
            mLegion.setId(legionId);
            start(activity, mLegion);
        }
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionDetail(legion.getId());
    }

    @Override
    protected void onResponse(ApiResult result) {
        if (CommonUtils.checkResult(result, R.string.get_legion_detail_fail_pls_retry)) {
            bindIfDetail(result.data);
        }
        // This check runs whether or not checkResult accepted the result, so a result with code
        // -1101 always closes the screen.
        if (result != null && result.code == -1101) {
            finish();
        }
    }

    @Override
    protected void onDataReady(Object data) {
        bindIfDetail(data);
    }

    private void bindIfDetail(Object obj) {
        // Anything that is not a LegionDetail, including null, is ignored and the current view
        // stays as it is.
        if (obj instanceof LegionDetail) {
            bindDetail((LegionDetail) obj);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        setTitleText(R.string.legion_detail);

        legion = (Legion) CommonUtils.getExtra(getIntent(), "legion");
        // When the extra is reported missing, nothing is bound. Otherwise a placeholder detail
        // around the intent's Legion fills the screen before any cached or server data.
        if (!CommonUtils.isDataMissing(activity, legion)) {
            LegionDetail mLegionDetail = new LegionDetail();
            mLegionDetail.setLegion(legion);
            bindDetail(mLegionDetail);
        }
    }

    private void bindDetail(LegionDetail detail) {
        // Clears the right button and hides both right views on every bind, so a quit or dismiss
        // menu from an earlier bind does not remain.
        titleBar.setRightBut(null);
        legion = detail.getLegion();

        titleBar.rightImageView.setVisibility(View.GONE);
        titleBar.rightTextView.setVisibility(View.GONE);
        if (legion != null) {
            if (legion.isCreated()) {
                // A new view is built only when the wanted type differs from the current one, and
                // the swipe refresh target is then moved to its scrolling content.
                if (!(contentView instanceof LegionDetailView)) {
                    contentView = new LegionDetailView(activity);
                    swipeRefreshLayout.setTargetView(((LegionDetailView) contentView).scrollView);
                    setContent(contentView);
                }
                ((LegionDetailView) contentView).setDetail(detail);
            } else {
                if (!(contentView instanceof CreateLegionPostView)) {
                    contentView = new CreateLegionPostView(activity);
                    swipeRefreshLayout.setTargetView(((CreateLegionPostView) contentView).getRootView());
                    setContent(contentView);
                }
                ((CreateLegionPostView) contentView).setLegionDetail(detail);

                // Only for a legion not yet created: the creator gets the dismiss action, another
                // joined member gets the quit action, and anyone else gets no menu.
                if (UserSession.isCurrentUser(legion.getCreator())) {
                    titleBar.setRightImage(R.mipmap.img_more, view -> confirmDismissLegion());
                } else if (UserSession.isJoinedLegion(legion.getId())) {
                    titleBar.setRightImage(R.mipmap.img_more, view -> confirmQuitLegion());
                }

            }
        }

    }


    protected void confirmQuitLegion() {
        GuildLegionManager.getInstance().confirmQuitLegion(activity, legion);
    }

    protected void confirmDismissLegion() {
        GuildLegionManager.getInstance().confirmDismissLegion(activity, legion);
    }

    @Override
    public void onEvent(Object object) {
        // Quit, update and refresh events for the same legion (by equals) post onRefresh to the
        // swipe layout's queue, so the reload runs after this event is handled.
        super.onEvent(object);

        if (object instanceof LegionQuitEvent) {
            if (((LegionQuitEvent) object).legion.equals(legion)) {
                swipeRefreshLayout.post(() -> onRefresh());
            }

        } else if (object instanceof LegionUpdateEvent) {
            if (((LegionUpdateEvent) object).legion.equals(legion)) {
                swipeRefreshLayout.post(() -> onRefresh());
            }
        } else if (object instanceof RefreshEvent2) {
            if (((RefreshEvent2) object).legion.equals(legion)) {
                swipeRefreshLayout.post(() -> onRefresh());
            }
        } else if (object instanceof LegionExitEvent) {
            // A LegionExitEvent for this legion closes the screen instead of refreshing it.
            if (((LegionExitEvent) object).legion.equals(legion)) {
                finish();
            }
        }
    }

}
