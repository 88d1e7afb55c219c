/*
 * Shows and edits the current user's bank card name, code and address. BankInfo comes from the
 * cached database row for the current user id, from the server refresh, or from saved state, and
 * each change re-renders one clickable row per field into container. Tapping a row opens
 * BaseEditableActivity with a request code per field, and onActivityResult writes the returned
 * text back into bankInfo. onSaveClick validates the fields and sends bankInfo to editBankInfo;
 * the updating flag refuses a second send until a result or error arrives.
 */
package com.fennedor.guild.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseEditableActivity;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.BankInfo;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;

import java.util.List;

/**
 * 编辑银行信息页面
 */

public class ActivityCardInfo extends BaseRefreshActivity {
    /**
     * Holds one row per CardField in getItemList order; ActivityApplyConfirm reads rows 0 to 2 by
     * position.
     */
    protected LinearLayout container;
    protected BankInfo bankInfo;
    /**
     * True from the moment update subscribes until applyResponse runs.
     */
    private boolean updating;

    /**
     * A title and current value for one bank field, used as row content and as the editor's
     * initial text.
     */
    public static class CardField {
        String title;
        String value;

        public CardField(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        // Restores the BankInfo written by onSaveInstanceState under the same key.
        bankInfo = (BankInfo) CommonUtils.getExtra(savedInstanceState, "bank_info");
        titleBar.setRightText(R.string.ok, CardInfoClickListener2.create(this));
        container = (LinearLayout) findView(R.id.ll_container);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("bank_info", bankInfo);
    }

    @Override
    protected void onResponse(ApiResult result) {
        // Only a successful result whose data is a BankInfo replaces bankInfo; other data leaves
        // the rows unchanged.
        if (CommonUtils.checkResult(result, R.string.get_bank_info_fail_pls_retry)) {
            if (result.data instanceof BankInfo) {
                bankInfo = (BankInfo) result.data;
                renderItems();
            }
        }
    }

    @Override
    protected void onDataReady(Object data) {
        // Cached data replaces bankInfo only when it is a BankInfo.
        if (data instanceof BankInfo) {
            bankInfo = (BankInfo) data;
            renderItems();
        }
    }

    @Override
    protected Object loadFromDb() {
        return loadCachedBankInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str = CommonUtils.getExtra(data, "data");
        // A missing or empty returned text changes nothing, even with RESULT_OK.
        if (!CommonUtils.isNotEmpty(str))
            return;

        if (resultCode == Activity.RESULT_OK && bankInfo != null) {
            // Codes 2055, 2056 and 2057 are the ones editItem sets for rows 0, 1 and 2; any other
            // code still re-renders without changing a field.
            switch (requestCode) {
                case 2055:
                    bankInfo.setCardName(str);
                    break;
                case 2056:
                    bankInfo.setCardCode(str);
                    break;
                case 2057:
                    bankInfo.setCardAddress(str);
                    break;
            }
            renderItems();
        }
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadBankInfo();
    }

    protected BankInfo loadCachedBankInfo() {
        BankInfo info = (BankInfo) DBQuery.obtain(BankInfo.class).where("userId").eq(UserSession.getCurrentUserId()).endSelectSingle();
        // Returns an empty BankInfo rather than null when no row exists, so onDataReady still
        // renders the rows.
        return info == null ? new BankInfo() : info;
    }

    private void renderItems() {
        container.removeAllViews();

        // Example: with three fields, rows get indexes 0, 1 and 2, which editItem maps to request
        // codes 2055, 2056 and 2057.
        List<CardField> fields = bankInfo.getItemList();
        for (int i = 0, size = fields.size(); i < size; i++) {
            CardField field = fields.get(i);
            EditableItemHeader itemView = new EditableItemHeader(activity, field);
            View view = itemView.getRootView();
            view.setOnClickListener(CardInfoClickListener3.create(this, i, field));
            container.addView(view);
        }
    }

    void onSaveClick(View v) {
        update();
    }

    /**
     * A null bankInfo fails. Otherwise name, code, then address are checked, and the &&
     * short-circuit skips later checks after the first failure.
     */
    protected boolean validateFields() {
        if (bankInfo == null)
            return false;
        boolean ok = !CommonUtils.isEmptyWithToast(bankInfo.getCardName(),
                R.string.card_name_can_not_be_empty);
        ok = ok && !CommonUtils.isEmptyWithToast(bankInfo.getCardCode(),
                R.string.card_code_can_not_be_empty);
        ok = ok && !CommonUtils.isEmptyWithToast(bankInfo.getCardAddress(),
                R.string.card_address_can_not_be_empty);
        return ok;
    }

    private void update() {
        if (!validateFields())
            return;

        // A pending update shows a wait toast and returns before updating is set again.
        if (CommonUtils.showToastIf(updating, R.string.update_ing_pls_wait))
            return;

        updating = true;

        onSubscription(RxHelper.nothingInBackground()
                .map(CardInfoMapper.create(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CardInfoSuccessAction.create(this), CardInfoErrorAction.create(this)));
    }

    private ApiResult requestBankInfoUpdate(Object ignore) {
        return GuildApi.getInstance().editBankInfo(bankInfo);
    }

    private void onUpdateResult(ApiResult result) {
        applyResponse(result);
    }

    /**
     * Clears updating on both success and failure so the user can retry.
     */
    private void applyResponse(ApiResult result) {
        CommonUtils.checkResult(result, R.string.update_success, R.string.update_fail_pls_retry);
        updating = false;
    }

    private void handleLoadError(Throwable throwable) {
        // An error is passed on as a null result.
        applyResponse(null);
    }

    static ApiResult callRequestBankInfoUpdate(ActivityCardInfo cardInfo, Object ignore) {
        return cardInfo.requestBankInfoUpdate(ignore);
    }

    static void callItemClick(ActivityCardInfo cardInfo, int index, CardField field, View view) {
        cardInfo.onItemClick(index, field, view);
    }

    static void callUpdateClick(ActivityCardInfo cardInfo, View view) {
        cardInfo.onSaveClick(view);
    }

    static void callUpdateResult(ActivityCardInfo cardInfo, ApiResult result) {
        cardInfo.onUpdateResult(result);
    }

    static void callUpdateError(ActivityCardInfo cardInfo, Throwable throwable) {
        cardInfo.handleLoadError(throwable);
    }

    public static void start(BaseActivity activity) {
        if (!ActivityLogin.requireLogin(activity))
            activity.openActivity(ActivityCardInfo.class);
    }

    void onItemClick(int index, CardField field, View view) {
        editItem(index, field);
    }

    /**
     * Here requestCode is the row index. Index 0 limits the name to 10 characters, 1 asks for
     * numeric input, and 2 allows 140 characters for the address. Each index maps to the code
     * onActivityResult checks, and an index outside 0 to 2 keeps the EditOptions defaults.
     */
    public void editItem(int requestCode, CardField field) {
        BaseEditableActivity.EditOptions options = new BaseEditableActivity.EditOptions();
        options.title = field.title;
        options.initialText = field.value;

        switch (requestCode) {
            case 0:
                options.maxLength = 10;
                options.requestCode = 2055;
                break;
            case 1:
                options.numeric = true;
                options.requestCode = 2056;
                break;
            case 2:
                options.maxLength = 140;
                options.requestCode = 2057;
                break;
        }
        BaseEditableActivity.start(activity, options);
    }
}
