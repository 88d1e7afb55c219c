/*
 * Displays one candidate with votes, overall rank, a collapsible description, a video cover,
 * comment and gift counts, up to five top contributors and the latest gift. initData reads the
 * Candidate extra and looks up every view. It then binds a detail holding only that candidate, so
 * the header fills before any stored or fetched data arrives. Later results replace what the views
 * show. A CandidateGiftEvent for the same candidate triggers a new server refresh, so counts and
 * rankings follow gifts sent elsewhere.
 */
package com.fennedor.guild.ui.candidate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.event.CandidateGiftEvent;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.CandidateDetail;
import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.player.video.ActivityVideoPlayer;

import java.util.List;

/**
 * Shows one candidate: cached detail first via loadFromDb, then a server refresh; both paths
 * end in bindDetail.
 */
public class ActivityCandidateDetail extends BaseRefreshActivity {
    /**
     * Set in initData from the Candidate extra. It serves as the database key, the request
     * parameter, the id given to the gift view and contribute list, and the value incoming gift
     * events are matched against.
     */
    private String candidateId;
    /**
     * Null until the first gift click creates it, which is why onBackPressed checks for null.
     */
    private SendGiftView sendGiftView;
    /**
     * False means collapsed to three lines; each toggleDescription call flips it.
     */
    private boolean descExpanded;

    private TextView commentCountText, giftCountText;
    private LinearLayout contributeList;
    private LinearLayout latestContributeLayout;
    private ImageView latestAvatar;
    private TextView latestContent;
    private TextView rankText;
    private TextView voteCountText;
    private TextView descText;
    private TextView descToggle;
    private ImageView videoCover;
    private ImageView videoPlay;
    /**
     * Medal icons for contributor rows 0 to 2, indexed by row position; bindDetail only reads them
     * when the index is below 3.
     */
    private int[] rankIcons = {R.mipmap.img_contribute_list_0, R.mipmap.img_contribute_list_1, R.mipmap.img_contribute_list_2};

    public static void start(Activity activity, Candidate candidate) {
        Intent i = new Intent(activity, ActivityCandidateDetail.class);
        i.putExtra("candidate", candidate);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mm_detail;
    }


    @Override
    protected void onDataReady(Object data) {
        bindIfDetail(data);
    }

    @Override
    public void onBackPressed() {
        // When closeIfShown returns true, the back press is consumed and the activity stays open;
        // otherwise normal back handling runs.
        if (!(sendGiftView != null && sendGiftView.closeIfShown())) {
            super.onBackPressed();
        }
    }

    void playVideo(Candidate candidate, View v) {
        ActivityVideoPlayer.launchForCandidate(activity, candidate, true);
    }

    void onSendGiftClick(View view) {
        showSendGiftView();
    }

    void onDescClick(View view) {
        toggleDescription();
    }


    // show the send gift view
    private void showSendGiftView() {
        // The stub is inflated on the first click only; later clicks reuse the same view, which
        // already has the candidate id and is registered through addDisposable.
        if (sendGiftView == null) {
            CommonUtils.inflateViewStub(activity, R.id.stub_send_gift);
            sendGiftView = findView(R.id.send_gift_view);
            sendGiftView.setCandidateId(candidateId);
            addDisposable(sendGiftView);
        }
        sendGiftView.show();
    }

    void openMessageList(Candidate candidate, View view) {
        CommonUtils.startActivity(activity, ActivityCandidateMessageList.class, candidate);
    }

    void onContributeListClick(View view) {
        ActivityContributeList.start(activity, candidateId);
    }

    void openUserDetail(CandidateGift gift, View view) {
        ActivityUserDetail.start(activity, gift.getUser());
    }

    /**
     * Collapsed uses a three-line limit, and expanded uses Integer.MAX_VALUE, which lifts the
     * limit; the toggle label switches between expand and fold-up to match.
     */
    private void toggleDescription() {
        descExpanded = !descExpanded;
        descText.setMaxLines(descExpanded ? Integer.MAX_VALUE : 3);
        descToggle.setText(descExpanded ? R.string.fold_up : R.string.expand);
    }

    /**
     * Anything other than a CandidateDetail is ignored, including a null from loadFromDb when
     * nothing is stored, so the views keep their earlier content.
     */
    private void bindIfDetail(Object result) {
        if (result instanceof CandidateDetail) {
            bindDetail((CandidateDetail) result);
        }

    }

    /**
     * The count labels are always rewritten. The contributor list is rebuilt only for a non-empty
     * gift list, so an empty list leaves the previous rows in place. The latest-gift block and
     * candidate fields follow their own null checks.
     */
    private void bindDetail(CandidateDetail detail) {
        if (detail != null) {
            commentCountText.setText(String.format("留言(%s)", detail.getCommentCount()));
            giftCountText.setText(String.format("礼物(%s)", detail.getGiftCount()));

            List<CandidateGift> contributions = detail.getGiftList();
            if (CommonUtils.isNotEmpty(contributions)) {
                contributeList.removeAllViews();
                int size = contributions.size();
                // Only the first five gifts are shown: with 8 gifts, subList(0, 5) keeps indices 0
                // to 4 and the loop builds five rows.
                if (size > 5) {
                    contributions = contributions.subList(0, 5);
                    size = 5;
                }
                View layout;
                ImageView rank;
                for (int i = 0; i < size; i++) {
                    CandidateGift gift = contributions.get(i);
                    // Inflated without attaching so the row can be added below with explicit
                    // match-parent width and wrap-content height.
                    layout = getLayoutInflater().inflate(R.layout.item_contribute, contributeList, false);
                    ViewUtils.setTextById(layout, R.id.tv_name, gift.getUserName());
                    ViewUtils.setTextById(layout, R.id.tv_vote_count, gift.getVoteCount() + "票");

                    ImageView avatar = (ImageView) ViewUtils.findView(layout, R.id.iv_avatar);
                    activity.loadAvatar(avatar, gift.getUserAvatar());
                    avatar.setOnClickListener(v -> openUserDetail(gift, v));
                    rank = (ImageView) ViewUtils.findView(layout, R.id.iv_rank);
                    // Rows 0 to 2 get a medal icon. Rows 3 and 4 use INVISIBLE rather than GONE,
                    // so the icon keeps its space and names stay aligned.
                    if (i < 3) {
                        rank.setVisibility(View.VISIBLE);
                        loadImage(rank, rankIcons[i]);
                    } else {
                        rank.setVisibility(View.INVISIBLE);
                    }
                    contributeList.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            CandidateGift recentGift = detail.getRecentGift();
            // The whole latest-gift block is hidden when there is no recent gift.
            latestContributeLayout.setVisibility(recentGift == null ? View.GONE : View.VISIBLE);
            if (recentGift != null) {
                SpannableBuilder builder = SpannableBuilder.create()
                        .append(recentGift.getUserName(), AppPaths.HIGHLIGHT_COLOR)
                        .append(" ")
                        .append("刚刚送出了", 0xFF666666);
                CharSequence desc = recentGift.desc();
                // The gift description goes on a second line only when it is non-empty.
                if (desc.length() > 0) {
                    builder.append("\n").append(desc);
                }
                latestContent.setText(builder.build());
                activity.loadCircleImage(latestAvatar, recentGift.getUserAvatar());
            }


            // A stored detail may lack a candidate, so the cover, votes, rank and description are
            // updated only when one is present.
            Candidate candidate = detail.getCandidate();
            if (candidate != null) {
                activity.loadImage(videoCover, candidate.getCandidateImage());
                // The play button shows only when there is a video to play.
                videoPlay.setVisibility(CommonUtils.isNotEmpty(candidate.getCandidateVideoPath()) ? View.VISIBLE : View.GONE);
                videoPlay.setOnClickListener(v -> playVideo(candidate, v));

                voteCountText.setText(candidate.getCandidateVoteCount() + "票");
                rankText.setText("总排名：" + candidate.getCandidatePos());
                descText.setText(candidate.getCandidateDesc());
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent i = getIntent();
        // If the extra is missing, isDataMissing handles it and initData returns before any view
        // lookup or binding.
        Candidate candidiateId = (Candidate) CommonUtils.getExtra(i, "candidate");
        if (CommonUtils.isDataMissing(activity, candidiateId)) {
            return;
        }
        this.candidateId = candidiateId.getId();
        showBackButton();

        titleBar.setTitle(candidiateId.getUserName());
        latestContributeLayout = findView(R.id.ll_latest_contribute);
        videoCover = findView(R.id.iv_video_cover);
        videoPlay = findView(R.id.iv_video_play);
        commentCountText = findView(R.id.tv_leave_message);
        giftCountText = findView(R.id.tv_send_gift);
        rankText = findView(R.id.tv_rank);
        voteCountText = findView(R.id.tv_vote_count);
        descToggle = findViewAndClick(R.id.tv_expand_desc, this::onDescClick);
        descText = findView(R.id.txt_mm_desc);
        latestAvatar = findView(R.id.iv_latest_contribute_avatar);
        latestContent = findView(R.id.tv_latest_contribute_content);
        contributeList = findView(R.id.ll_contribute_list);

        findViewAndClick(R.id.ll_leave_message, v -> openMessageList(candidiateId, v));
        findViewAndClick(R.id.ll_send_gift, this::onSendGiftClick);
        findViewAndClick(R.id.tv_check_all_contribute_list, this::onContributeListClick);

        // The stub carries only the passed candidate. Binding it shows cover, votes, rank,
        // description and title straight away, while counts and contributors come from the stub's
        // own defaults.
        CandidateDetail stub = new CandidateDetail();
        stub.setCandidate(candidiateId);
        bindDetail(stub);
    }

    /**
     * Wraps onRefresh so it can be posted as a method reference from onEvent.
     */
    final void reload() {
        onRefresh();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof CandidateGiftEvent) {
            CandidateGiftEvent evt = (CandidateGiftEvent) event;
            // Only gifts for this candidate reload the page. post queues the refresh on the
            // refresh layout's thread rather than running it inside event delivery.
            if (CommonUtils.isAllEqual(evt.gift.getCandidateId(), candidateId)) {
                swipeRefreshLayout.post(this::reload);
            }
        }
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadCandidateDetail(candidateId);
    }

    @Override
    protected void onResponse(ApiResult response) {
        // Only a result accepted by checkResult is bound; on failure the screen keeps whatever it
        // already shows.
        if (CommonUtils.checkResult(response, R.string.get_candidate_detail_fail_pls_retry)) {
            bindIfDetail(response.data);
        }
    }

    @Override
    protected Object loadFromDb() {
        // Reads the single stored row whose candidateId matches. makeReal is applied to it before
        // it is returned for binding.
        CandidateDetail detail = (CandidateDetail) DBQuery.obtain(CandidateDetail.class).where("candidateId").eq(candidateId).endSelectSingle();
        if (detail != null) {
            detail.makeReal();
        }
        return detail;
    }
}
