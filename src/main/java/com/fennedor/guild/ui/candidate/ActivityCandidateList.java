/*
 * Shows up to five candidates of a guild in five fixed item views from the layout. Stored
 * candidates for the guild reach onDataReady, and server results reach onResponse. Both feed
 * renderCandidates, which fills slot i with the i-th candidate and hides the unused slots. Stored
 * data is accepted only while the list is still empty, so it never overwrites candidates already
 * shown. Tapping a slot opens that candidate's detail screen.
 */
package com.fennedor.guild.ui.candidate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCandidateList extends BaseRefreshActivity {
    /**
     * Starts as an empty list in initData so the first stored load passes the emptiness check. A
     * successful server response replaces it outright.
     */
    private List<Candidate> candidates;
    /**
     * Holds the five slots item_0 to item_4. Their count caps the display, so with 7 candidates
     * only the first five appear.
     */
    private View[] itemViews;
    private String guildId;
    private LinearLayout container;

    public static void start(Activity activity, String guildId) {
        Intent i = new Intent(activity, ActivityCandidateList.class);
        i.putExtra("guild_id", guildId);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_candidate_mm;
    }

    @Override
    protected void onDataReady(Object data) {
        // The list's element type is not checked here; its elements are used as Candidate in
        // renderCandidates.
        if (data instanceof List && CommonUtils.isEmpty(candidates)) {
            //noinspection unchecked
            candidates = (List<Candidate>) data;
            renderCandidates();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent i = getIntent();
        guildId = i.getStringExtra("guild_id");
        if (CommonUtils.isDataMissing(activity, guildId)) {
            return;
        }
        showBackButton();
        container = findView(R.id.ll_container);
        candidates = new ArrayList<>(5);
        itemViews = new View[5];
        itemViews[0] = findView(R.id.item_0);
        itemViews[1] = findView(R.id.item_1);
        itemViews[2] = findView(R.id.item_2);
        itemViews[3] = findView(R.id.item_3);
        itemViews[4] = findView(R.id.item_4);
    }

    void openDetail(Candidate candidate, View view) {
        ActivityCandidateDetail.start(activity, candidate);
    }

    private void renderCandidates() {
        // With no candidates the whole container is made invisible, and the slots are left
        // untouched.
        if (CommonUtils.isEmpty(candidates)) {
            // empty
            container.setVisibility(View.INVISIBLE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        final int size = candidates.size();
        View item;
        // The loop runs over slots, not candidates: with 3 candidates, slots 0 to 2 are filled and
        // slots 3 and 4 are set INVISIBLE.
        for (int i = 0; i < itemViews.length; i++) {
            if (i < size) {
                Candidate candidate = candidates.get(i);
                item = itemViews[i];
                item.setVisibility(View.VISIBLE);

                ImageView bg = (ImageView) ViewUtils.findView(item, R.id.iv_bg);
                // Numbering is 1-based, so slot 0 reads "1. " followed by the name.
                ViewUtils.setTextById(item, R.id.tv_name, String.format("%s. %s", i + 1, candidate.getUserName()));
                ViewUtils.setTextById(item, R.id.tv_vote, String.format("票数：" + candidate.getCandidateVoteCount()));
                item.setOnClickListener(v -> openDetail(candidate, v));

                activity.loadImage(bg, candidate.getCandidateImage());
            } else {
                itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResponse(ApiResult response) {
        if (CommonUtils.checkResult(response, R.string.get_candidate_list_fail_pls_retry)) {
            //noinspection unchecked
            candidates = (List<Candidate>) response.data;
            renderCandidates();
        }
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGuildCandidates(guildId);
    }

    @Override
    protected Object loadFromDb() {
        // Returns every stored Candidate row for this guild, which onDataReady treats as a List.
        return DBQuery.obtain(Candidate.class).where("guildId").eq(guildId).endSelect();
    }
}
