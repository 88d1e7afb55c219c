/*
 * Shows the current user's own legion, taken from UserSession: its flag, up to five member avatars
 * with a member-count badge, the user's legion role and a reminder switch. Cached detail from
 * loadFromDb and server detail from createRefreshRequest both pass through bindIfDetail into
 * bindDetail. bindDetail keeps the detail for the member and reminder handlers. The reminder state
 * is stored per legion in AppPreferences and is read back after each change.
 */
package com.fennedor.guild.ui.legion;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.SquareViewBed;

import java.util.List;

public class ActivityLegionInfo extends BaseRefreshActivity {
    /**
     * Last bound detail. It is null until the first bind, and toggleRemind does nothing while it
     * is null.
     */
    private LegionDetail detail;

    private ImageView flagView;
    private SquareViewBed memberBed;
    private TextView roleText;

    private ImageView switcher;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();

        flagView = (ImageView) findView(R.id.img_flag);
        memberBed = (SquareViewBed) findView(R.id.view_bed_legion_mem);
        roleText = (TextView) findView(R.id.txt_role);

        // Tapping the switch calls onRemindSwitchClick.
        switcher = (ImageView) findViewAndClick(R.id.img_switcher, this::onRemindSwitchClick);
    }

    @Override
    protected void onResponse(ApiResult result) {
        if (CommonUtils.checkResult(result, R.string.get_legion_detail_fail_pls_retry)) {
            bindIfDetail(result.data);
        }
    }

    @Override
    protected void onDataReady(Object data) {
        bindIfDetail(data);
    }

    private void bindIfDetail(Object obj) {
        if (obj instanceof LegionDetail) {
            bindDetail((LegionDetail) obj);
        }
    }

    private void bindDetail(LegionDetail detail) {
        if (detail != null) {
            this.detail = detail;
            Legion leg = this.detail.getLegion();
            bindMembers(leg);
            activity.loadImage(flagView, leg.getFlagUrl(), R.mipmap.img_default_9x5);
            // The role comes from the session rather than from the bound detail.
            String role = RoleResources.getRoleName(UserSession.getLegionRole());
            roleText.setText(String.format("军团职务：%s", role));

            // The switch shows the stored preference for this legion, not a value from the server.
            switcher.setSelected(AppPreferences.isLegionRemind(leg));
        }
    }

    private void bindMembers(Legion leg) {
        if (leg != null) {
            List<LegionMember> members = detail.getUserList();
            // An empty or missing member list leaves the views built by an earlier bind in place.
            if (CommonUtils.isNotEmpty(members)) {
                memberBed.removeAllViews();
                int j = members.size();
                int k = 5;
                // Shows at most k = 5 avatars. For example, 12 members give avatars for list
                // entries 0 to 4, then the badge.
                for (int i = 0; i < j && i < k; i++) {
                    LegionMember member = members.get(i);
                    ImageView imageView = ImageViews.createCenterCropImageView(activity);
                    memberBed.addView(imageView);
                    activity.loadAvatar(imageView, member.getUserAvatar());
                    // Each lambda captures its own member, so a tap opens that member's profile.
                    imageView.setOnClickListener(v -> onMemberClick(member, v));
                }
                TextView memberNum = new TextView(activity);
                // The badge shows the legion's member count, which can differ from the list size,
                // and tapping it opens the full member list.
                memberNum.setText(String.valueOf(leg.getMemCount()));
                memberNum.setSingleLine();
                memberNum.setGravity(Gravity.CENTER);
                memberNum.setTextColor(0xFF444444);
                memberNum.setTextSize(14);
                memberNum.setBackgroundResource(R.drawable.selector_circle_fff_stroke_aaa);
                memberNum.setOnClickListener(v -> onMemberBedClick(leg, v));
                memberBed.addView(memberNum);
            }
        }
    }

    void onMemberBedClick(Legion legion, View view) {
        ActivityLegionMember.start(activity, legion);
    }

    void onMemberClick(LegionMember member, View view) {
        ActivityUserDetail.start(activity, member.toUser());
    }

    void onRemindSwitchClick(View view) {
        toggleRemind();
    }

    private void toggleRemind() {
        if (detail == null) {
            return;
        }
        Legion legion = detail.getLegion();
        // Stores the opposite of the switch's current state, then reads the preference back so the
        // switch matches what was saved.
        AppPreferences.setLegionRemind(legion, !switcher.isSelected());
        switcher.setSelected(AppPreferences.isLegionRemind(legion));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_legion_info;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // Uses the session's legion id, since this screen takes no legion from its intent.
        return GuildApi.getInstance().loadLegionDetail(UserSession.getLegionId());
    }

    @Override
    protected Object loadFromDb() {
        String legionId = UserSession.getLegionId();
        LegionDetail detail = null;
        // With no legion id in the session, no query runs and null is returned, which bindIfDetail
        // ignores.
        if (CommonUtils.isNotEmpty(legionId)) {
            detail = DBQuery.obtain(LegionDetail.class).where("legionId").eq(legionId).endSelectSingle();
            if (detail != null) {
                detail.makeReal();
            }
        }
        return detail;
    }

}
