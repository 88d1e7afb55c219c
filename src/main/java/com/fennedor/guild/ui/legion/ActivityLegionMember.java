/*
 * Lists a legion's members and gives admins of that legion a bottom menu of actions on the tapped
 * member. Items come from up to 20 cached rows and from a server refresh. Load-more is disabled
 * and createMoreRequest returns null. A kick request runs through an Rx stream, and kickingMembers
 * blocks a second request for a member while one is pending. Success and error both end in
 * onKickResult, which clears that guard. The adapter applies role changes from LegionAppointEvent
 * in place.
 */
package com.fennedor.guild.ui.legion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BottomMenuViewList;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.event.LegionAppointEvent;
import com.fennedor.guild.ui.chat.ActivityChat;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.image.ImageLoader;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityLegionMember extends TitleBarActivity<LegionMember> implements BottomMenuViewList.OnMenuItemClickListener {
    private Legion legion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_legion_member;
    }

    @Override
    protected BaseListAdapter<LegionMember> createAdapter() {
        return new MemberListAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }

    @Override
    protected List<LegionMember> loadLocalItems() {
        // The local cache is limited to 20 rows for this legion.
        return DBQuery.obtain(LegionMember.class).where("legionId").eq(legion.getId()).limit(20).endSelect();
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionMembers(legion.getId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legion = getIntent().getParcelableExtra("legion");
        // When the legion extra is missing, the list is not prepared.
        if (!CommonUtils.isDataMissing(activity, legion)) {
            showBackButton();
            setTitleRes(R.string.legion_mem);
            prepareListView();
            listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
        }
    }

    public static void start(Activity activity, Legion legion) {
        Intent intent = new Intent(activity, ActivityLegionMember.class);
        intent.putExtra("legion", legion);
        activity.startActivity(intent);
    }

    /**
     * The member last tapped; each menu action applies to it.
     */
    private LegionMember selectedMember;
    /**
     * Built on the first admin tap and reused afterwards, so its items are set only once.
     */
    private BottomMenuViewList menuView;
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedMember = getItemAt(l);
        // Only an admin who belongs to this legion gets the menu; everyone else goes straight to
        // the member's profile.
        if (UserSession.isJoinedLegion(legion.getId()) && RoleResources.isLegionAdmin()) {
            if (menuView == null) {
                menuView = (BottomMenuViewList) findView(R.id.bottom_menu);
                List<BottomMenuViewList.MenuItem> items = new ArrayList<>(4);
                items.add(new BottomMenuViewList.MenuItem("私聊", this));
                items.add(new BottomMenuViewList.MenuItem("查看资料", this));
                items.add(new BottomMenuViewList.MenuItem("军团职位", this));
                items.add(new BottomMenuViewList.MenuItem("踢出军团", this));
                menuView.setItems(items);
            }
            menuView.show();
        } else {
            ActivityUserDetail.start(activity, selectedMember.toUser());
        }

    }

    @Override
    public void onMenuItemClick(int index) {
        // Indexes follow the order the items were added: 0 chat, 1 profile, 2 role, 3 kick.
        switch (index) {
            case 0:
                // 私聊
                ActivityChat.startUserChat(activity, selectedMember.toUser());
                break;
            case 1:
                // 查看资料
                ActivityUserDetail.start(activity, selectedMember.toUser());
                break;
            case 2:
                // 军团角色
                if (UserSession.isCurrentUser(selectedMember.getUserId())) {
                    CommonUtils.showToast(R.string.u_are_already_legion_manager);
                    break;
                }

                // The role screen opens only when the current user is both the creator and the
                // leader; otherwise this choice does nothing and shows no message.
                if (UserSession.isCurrentUser(legion.getCreatorId()) && RoleResources.isLegionLeader()) {
                    CommonUtils.startActivity(activity, ActivityLegionRole.class, selectedMember, new Integer[0]);
                }
                break;
            case 3:
                // 踢出军团
                if (UserSession.isCurrentUser(selectedMember.getUserId())) {
                    CommonUtils.showToast(R.string.u_can_not_kick_out_your_self);
                    break;
                }
                // A non-admin, or a user outside this legion, gets no response. An admin who is
                // also vice gets no_auth when the target holds an admin role.
                if (UserSession.isJoinedLegion(legion.getId())) {
                    if (RoleResources.isLegionAdmin()) {
                        if (RoleResources.isLegionVice() && RoleResources.isLegionAdminRole(selectedMember.getUserLegionRole())) {
                            CommonUtils.showToast(R.string.no_auth);
                        } else {
                            kickMember(selectedMember);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    void onKickResult(ApiResult result, LegionMember member) {
        // Removes the member from the list only when checkResult accepts the result.
        if (CommonUtils.checkResult(result, R.string.kick_out_from_legion_fail_pls_retry)) {
            adapter.removeItem(member);
        }

        // The guard is cleared on success and on failure, so a failed kick can be tried again.
        kickingMembers.remove(member);
    }

    private static class MemberListAdapter extends BaseListAdapter<LegionMember> {

        public MemberListAdapter(BaseActivity activity) {
            super(activity);
            // Registers the adapter for events, so onEvent below receives LegionAppointEvent.
            registerEvents();
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_legion_mem;
        }

        @Override
        protected void bindView(View convertView, int position) {
            ImageView iconImageView = (ImageView) findView(convertView, R.id.img_avatar);
            TextView nameText = (TextView) findView(convertView, R.id.txt_name);

            LegionMember item = getItem(position);

            activity.loadAvatar(iconImageView, item.getUserAvatar());

            int role = item.getUserLegionRole();
            int icon = RoleResources.getLegionRoleIcon(role);
            ImageLoader.getInstance().setLeftDrawable(nameText, icon, 1f);
            nameText.setText(item.getUserName());
        }

        @Override
        public void onEvent(Object object) {
            if (object instanceof LegionAppointEvent) {
                LegionMember newMem = ((LegionAppointEvent) object).member;
                // Every item equal to the appointed member gets its role updated, and the list is
                // redrawn after each match.
                for (LegionMember mem : items) {
                    if (mem.equals(newMem)) {
                        mem.setUserLegionRole(newMem.getUserLegionRole());
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Members with a kick in flight. It is created on first use and relies on LegionMember's
     * equals and hashCode.
     */
    private Set<LegionMember> kickingMembers;

    private void kickMember(LegionMember member) {
        if (kickingMembers == null) {
            kickingMembers = new HashSet<>();
        }

        if (!kickingMembers.contains(member)) {
            kickingMembers.add(member);
            // createKickRequest runs in the map step of the stream from
            // RxHelper.nothingInBackground(). observeOn delivers both callbacks on the Android
            // main thread, where the adapter is changed, and the subscription is handed to
            // onSubscription.
            onSubscription(RxHelper.nothingInBackground().map(nothing -> createKickRequest(member, nothing))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onKickSuccess(member, result),
                            throwable -> onKickError(member, throwable)));
        }
    }

    ApiResult createKickRequest(LegionMember member, Object nothing) {
        return GuildApi.getInstance().kickMember(legion.getId(), member);
    }

    private void onKickSuccess(LegionMember member, ApiResult result) {
        onKickResult(result, member);
    }

    void onKickError(LegionMember member, Throwable throwable) {
        // Errors are passed on as a null result so that they follow the same path as a failed
        // response.
        onKickResult(null, member);
    }

}
