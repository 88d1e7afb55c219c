/*
 * Contact picker for inviting people to a legion whose id comes in the "legion_id" extra. The
 * title bar's right button starts disabled and is enabled only while the selection listener
 * reports a non-empty selection. Tapping it sends the selected contacts to GuildApi.inviteToLegion
 * off the UI thread and shows a success or failure toast. The screen stays open afterwards.
 */
package com.fennedor.guild.ui.legion;

import android.content.Intent;
import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseContactListActivity;
import com.fennedor.guild.entity.Contact;
import com.fennedor.guild.ui.chat.ActivityContactList;
import com.fennedor.guild.ui.chat.ContactSelectAdapter;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.List;

/**
 * 邀请加入团
 */
public class ActivityInviteJoinLegion extends ActivityContactList implements ContactSelectAdapter.SelectionListener {
    /**
     * Target legion id; initData stops setup when it is missing.
     */
    private String legionId;

    /**
     * Packs the list arguments under "data" and the legion id under "legion_id", the key initData
     * reads.
     */
    public static void startInviteActivity(BaseActivity activity, String id, BaseContactListActivity.ListArgs args) {
        Intent intent = new Intent();
        intent.putExtra("data", args);
        intent.putExtra("legion_id", id);
        intent.setClass(activity, ActivityInviteJoinLegion.class);
        activity.startActivity(intent);
    }


    /**
     * 邀请选中的联系人加入
     */
    private void inviteSelectedContacts() {
        // Nothing happens unless the adapter is a ContactSelectAdapter; an empty selection only
        // shows a toast and sends no request.
        if (adapter instanceof ContactSelectAdapter) {
            List<Contact> selectedContacts = ((ContactSelectAdapter) adapter).getSelectedItems();
            if (CommonUtils.isEmpty(selectedContacts)) {
                CommonUtils.showToast(R.string.no_selected_user);
            } else {
                showLoading(false);
                // The selected list is captured once here and sent as it stood at the moment of
                // the tap.
                RxHelper.nothingInBackground()
                        .map(input -> buildInviteRequest(selectedContacts, input))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::forwardInviteResult,
                                this::handleInviteError);
            }
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legionId=CommonUtils.getExtra(getIntent(),"legion_id");
        // When the id is missing, isDataMissing decides the outcome and the title and button setup
        // is skipped.
        if(CommonUtils.isDataMissing(activity,legionId)){
            return;
        }
        setTitleRes(R.string.contact_list);
        titleBar.setRightText(R.string.ok, v -> inviteJoin());
        // Disabled until onSelectionChanged reports at least one selected contact.
        titleBar.rightTextView.setEnabled(false);
    }

    /**
     * The toast reports either success or failure, and loading is dismissed in both cases.
     */
    private void handleInviteResult(ApiResult result) {
        CommonUtils.checkResult(result, R.string.invite_success, R.string.invite_fail_pls_retry);
        dismissLoading();
    }

    void forwardInviteResult(ApiResult result) {
        handleInviteResult(result);
    }

    /**
     * Errors become a null result so the failure toast and dismissal still happen.
     */
    void handleInviteError(Throwable throwable) {
        handleInviteResult(null);
    }

    /**
     * The upstream value is ignored; only legionId and the captured selection are sent.
     */
    ApiResult buildInviteRequest(List<Contact> selectedContacts, Object input) {
        return GuildApi.getInstance().inviteToLegion(legionId, selectedContacts);
    }


    void inviteJoin() {
        inviteSelectedContacts();
    }

    @Override
    public void onSelectionChanged(List<Contact> selectedContacts) {
        titleBar.rightTextView.setEnabled(CommonUtils.isNotEmpty(selectedContacts));
    }

    /**
     * The listener is attached after the base setup so contactAdapter exists; from then on,
     * selection changes drive the right button.
     */
    @Override
    protected void afterInit() {
        super.afterInit();
        contactAdapter.setListener(this);
    }
}
