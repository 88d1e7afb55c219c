/*
 * Lets the user change a legion member's role by picking one of three fixed roles. The member
 * arrives in the "data" extra. createAdapter builds rows for roles 3, 2 and 1 and checks the row
 * that matches the member's current role. Tapping a different role runs appointLegionRole off the
 * main thread through an Rx chain and handles the outcome on the main thread. handleRoleResult
 * passes the result to onRoleUpdated, and onRoleError passes null. onRoleUpdated then re-marks the
 * check from the member's role and always dismisses the loading indicator.
 */
package com.fennedor.guild.ui.legion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseListWithTitleActivity;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.ViewFinder;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.ArrayList;
import java.util.List;

//修改公会成员角色

public class ActivityLegionRole extends BaseListWithTitleActivity<ActivityLegionRole.RoleItem> {

    /**
     * The member being edited; its getUserLegionRole value decides which row is checked, both at
     * start and after an update.
     */
    private LegionMember legionMember;

    @Override
    protected BaseListAdapter<RoleItem> createAdapter() {
        BaseListAdapter<RoleItem> adapter = new RoleAdapter(activity);
        // Capacity 3 for the three roles, added highest number first, so role 3 is the top row.
        List<RoleItem> items = new ArrayList<RoleItem>(3);
        int userLegionRole = legionMember.getUserLegionRole();
        items.add(new RoleItem(3, userLegionRole == 3));
        items.add(new RoleItem(2, userLegionRole == 2));
        items.add(new RoleItem(1, userLegionRole == 1));
        adapter.addItems(items);
        return adapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legionMember = (LegionMember) CommonUtils.getExtra(getIntent(), "data");
        if (CommonUtils.isDataMissing(activity, legionMember)) return;

        titleBar.setLeftButDefaultListener(activity);
        titleBar.setTitle(R.string.modify_legion_role);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int role = ((RoleItem) getItemAt(id)).role;
        // Tapping the role the member already holds sends no request.
        if (role != legionMember.getUserLegionRole()) {
            showLoading(false);
            onSubscription(RxHelper.nothingInBackground().map(LegionRoleResultMapper.create(this, role))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LegionRoleResultAction.create(this), LegionRoleErrorAction.create(this)));
        }
    }

    /**
     * p is the unused upstream value from nothingInBackground; role is the role picked in
     * onItemClick.
     */
    ApiResult appointRole(int role, Object p) {
        return GuildApi.getInstance().appointLegionRole(legionMember, role);
    }

    private void onRoleUpdated(ApiResult mapResult) {
        if (CommonUtils.checkResult(mapResult, R.string.update_appoint_success, R.string.update_appoint_fail_pls_retry)) {
            // The checks follow legionMember.getUserLegionRole(), so they move only if that value
            // now holds the newly appointed role.
            for (RoleItem item : adapter.getItems()) {
                item.checked = item.role == legionMember.getUserLegionRole();
            }
            adapter.notifyDataSetChanged();
        }
        // Runs on both success and failure, so the loading indicator never stays up.
        dismissLoading();
    }

    private class RoleAdapter extends BaseListAdapter<RoleItem> {

        public RoleAdapter(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_legion_role;
        }

        @Override
        protected void bindView(View view, int position) {
            RoleItem item = getItem(position);
            TextView txtRole = (TextView) ViewFinder.findView(view, R.id.txt_role);
            int roleIcon = RoleResources.getLegionRoleIcon(item.role);
            String roleName = RoleResources.getRoleName(item.role);
            // The row text is the role's icon as an inline image followed by the role name.
            txtRole.setText(SpannableBuilder.create().appendImage(roleIcon).append(roleName).build());

            // The selected state of img_check shows whether this row is the current role.
            ViewFinder.findView(view, R.id.img_check).setSelected(item.checked);
        }
    }

    void handleRoleResult(ApiResult mapResult) {
        onRoleUpdated(mapResult);
    }

    /**
     * One row per role: the role number and whether it is checked, a flag that onRoleUpdated
     * rewrites after an update.
     */
    static class RoleItem {

        int role;
        boolean checked;

        public RoleItem(int role, boolean checked) {
            this.role = role;
            this.checked = checked;
        }
    }

    /**
     * The error itself is dropped; onRoleUpdated receives null in place of a result.
     */
    void onRoleError(Throwable throwable) {
        onRoleUpdated(null);
    }
}
