/*
 * Confirms the bank fields inherited from ActivityCardInfo for a withdrawal and submits them with
 * the WalletInfo from the launching intent. Tapping OK runs confirmApply, which validates, copies
 * the three displayed texts into a new BankInfo and shows a RootDialog whose OK listener is built
 * from this page and that BankInfo. submit maps the upstream signal through applyWallet, observes
 * on the main thread, and ends in handleApplyResult on success or error. The submitting flag
 * blocks another dialog while a request runs.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.RootDialog;
import com.fennedor.guild.entity.BankInfo;
import com.fennedor.guild.entity.WalletInfo;
import com.fennedor.guild.event.RefreshEvent;
import com.fennedor.guild.ui.func.ActivityLogin;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;

/**
 * 提现 确认银行信息页面
 */
public class ActivityApplyConfirm extends ActivityCardInfo {

    private WalletInfo walletInfo;
    private boolean submitting;

    /**
     * Opens the page only when requireLogin returns false, passing walletInfo as the intent extra.
     */
    public static void start(BaseActivity activity, WalletInfo walletInfo) {
        if (!ActivityLogin.requireLogin(activity))
            CommonUtils.startActivity(activity, ActivityApplyConfirm.class, walletInfo);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        walletInfo = (WalletInfo) CommonUtils.getExtra(getIntent(), "data");
        // The OK button is wired only when isDataMissing returns false; the title bar button inherited
        // from the card page is hidden in that same case.
        if (!CommonUtils.isDataMissing(activity, walletInfo)) {
            titleBar.rightTextView.setVisibility(View.GONE);
            findViewAndClick(R.id.tv_ok, ApplyConfirmClickListener.create(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_confirm;
    }

    private void confirmApply() {
        if (!validateFields())
            return;

        final BankInfo pb = new BankInfo();
        // Reads rows 0, 1 and 2 as name, code and address, the same order editItem in
        // ActivityCardInfo assigns to those indexes.
        pb.setCardName(CommonUtils.getText((TextView) ViewUtils.findView(container.getChildAt(0), R.id.txt_content)));
        pb.setCardCode(CommonUtils.getText((TextView) ViewUtils.findView(container.getChildAt(1), R.id.txt_content)));
        pb.setCardAddress(CommonUtils.getText((TextView) ViewUtils.findView(container.getChildAt(2), R.id.txt_content)));
        // The in-progress check runs after validation, so validation toasts still appear while a
        // request is pending.
        if (CommonUtils.showToastIf(submitting, R.string.apply_ing_pls_wait))
            return;

        RootDialog root = new RootDialog.Builder().setContent("")
                .setOkText("")
                .setOkListener(BankInfoClickListener.create(this, pb)).build();
        root.show(activity);
    }

    private void onOkClick(View v) {
        confirmApply();
    }

    void submit(BankInfo info, View view) {
        // Set before subscribing so a second submit is refused by showToastIf in confirmApply.
        submitting = true;
        onSubscription(RxHelper.nothingInBackground()
                .map(ApplyBankInfoFunction.create(this, info))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApplyConfirmLoadConsumer.create(this), ApplyErrorConsumer.create(this)));
    }

    ApiResult applyWallet(BankInfo info, Object ignore) {
        // The second argument is the value emitted upstream and is not used.
        return GuildApi.getInstance().applyForCash(walletInfo, info);
    }

    private void onApplyResult(ApiResult result) {
        handleApplyResult(result);
    }

    private void handleApplyResult(ApiResult result) {
        // A refresh event is posted only when checkResult reports success, and submitting is
        // cleared on both success and failure.
        if (CommonUtils.checkResult(result, R.string.apply_success_pls_wait_cash, R.string.apply_fail_pls_retry))
            RxBus.getInstance().post(new RefreshEvent());

        submitting = false;
    }

    /**
     * An error is treated as a null result, so it takes the same path as a response and submitting
     * is cleared.
     */
    private void onApplyError(Throwable throwable) {
        handleApplyResult(null);
    }

    /**
     * These static bridges let the separate listener and function classes reach this instance's
     * private handlers.
     */
    static ApiResult callApplyWallet(ActivityApplyConfirm confirm, BankInfo info, Object ignore) {
        return confirm.applyWallet(info, ignore);
    }

    static void callConfirmClick(ActivityApplyConfirm confirm, View view) {
        confirm.onOkClick(view);
    }

    static void callApplyResult(ActivityApplyConfirm confirm, ApiResult result) {
        confirm.onApplyResult(result);
    }

    static void callSubmit(ActivityApplyConfirm confirm, BankInfo info, View view) {
        confirm.submit(info, view);
    }

    static void callApplyError(ActivityApplyConfirm confirm, Throwable throwable) {
        confirm.onApplyError(throwable);
    }
}
