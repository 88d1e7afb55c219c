/*
 * Shows a paged list of the gifts given to one candidate, ranked by position. The candidate id
 * comes from the "candidate_id" extra. Refresh requests gifts from "0", and loading more passes
 * the id of the adapter's last item. The first three rows carry medal icons, and tapping a row
 * opens the giver's profile.
 */
package com.fennedor.guild.ui.candidate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;

public class ActivityContributeList extends TitleBarActivity<CandidateGift> {
    private String candidateId;

    public static void start(Activity activity, String candidateId) {
        Intent i = new Intent(activity, ActivityContributeList.class);
        i.putExtra("candidate_id", candidateId);
        activity.startActivity(i);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent i = getIntent();
        // Assigned straight to the String field without a cast.
        candidateId = CommonUtils.getExtra(i, "candidate_id");
        if (CommonUtils.isDataMissing(activity, candidateId)) {
            return;
        }
        hideDivider();
        showBackButton();
        setTitleRes(R.string.contribute_list);
    }

    @Override
    protected BaseListAdapter<CandidateGift> createAdapter() {
        return new ContributeAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadCandidateGifts(candidateId, adapter.getLastItem().getId());
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadCandidateGifts(candidateId, "0");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is looked up through the id argument of the click callback rather than the
            // position.
            CandidateGift item = getItemAt(id);
        ActivityUserDetail.start(activity, item.getUser());
    }

    private static class ContributeAdapter extends BaseListAdapter<CandidateGift> {
        public ContributeAdapter(BaseActivity activity) {
            super(activity);
        }

        /**
         * Medal icons for positions 0 to 2.
         */
        private int[] rankIcons = {R.mipmap.img_contribute_list_0, R.mipmap.img_contribute_list_1, R.mipmap.img_contribute_list_2};

        @Override
        protected void bindView(View convertView, int position) {
            CandidateGift contribute = getItem(position);
            bindText(convertView, R.id.tv_name, contribute.getUserName());
            bindText(convertView, R.id.tv_vote_count, contribute.getVoteCount() + "票");
            ImageView avatar = findView(convertView, R.id.iv_avatar);
            activity.loadAvatar(avatar, contribute.getUserAvatar());
            ImageView rank = (ImageView) ViewFinder.findView(convertView, R.id.iv_rank);
            // Positions 0 to 2 show their medal. Because convertView can be a reused row, the else
            // branch hides the icon explicitly, so a recycled top-three row does not keep its
            // medal.
            if (position < 3) {
                rank.setVisibility(View.VISIBLE);
                activity.loadImage(rank, rankIcons[position]);
            } else {
                rank.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_contribute;
        }
    }

}
