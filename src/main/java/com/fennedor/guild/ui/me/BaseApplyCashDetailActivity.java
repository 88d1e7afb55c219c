/*
 * Fills the shared fields of a withdrawal detail screen: amount, time, status, and the card owner,
 * number and address. It then hands over to the subclass hook. The ApplyCash record is read from
 * the intent and kept in a protected field, so subclasses can read it in bindIncomeDetail.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.entity.ApplyCash;
import com.fennedor.guild.util.CommonUtils;

/**
 * Shows one withdrawal request passed in the intent under "income"; subclasses add their own views
 * through bindIncomeDetail.
 */
public abstract class BaseApplyCashDetailActivity extends BackTitleActivity {
    protected ApplyCash applyCash;
    protected TextView incomeView;
    protected TextView timeView;
    protected TextView statusView;
    protected TextView basicIncomeView;
    protected TextView cardOwnerView;
    protected TextView cardCodeView;
    protected TextView cardAddressView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        applyCash = (ApplyCash) CommonUtils.getExtra(getIntent(), "income");
        // When the record is missing, the method returns before any view is looked up, so
        // bindIncomeDetail is not called and the view fields stay null.
        if (CommonUtils.isDataMissing(activity, applyCash)) {
            return;
        }

        showBackButton();
        titleBar.setTitle(applyCash.getApplyTime());
        this.incomeView = (TextView) findView(R.id.tv_income);
        this.timeView = (TextView) findView(R.id.tv_time);
        this.statusView = (TextView) findView(R.id.tv_status);
        this.basicIncomeView = (TextView) findView(R.id.tv_basic_income);
        this.cardOwnerView = (TextView) findView(R.id.tv_card_owner);
        this.cardCodeView = (TextView) findView(R.id.tv_card_code);
        this.cardAddressView = (TextView) findView(R.id.tv_card_address);

        incomeView.setText(String.format("提现%s(元)", applyCash.getAmount()));
        int status = applyCash.getStatus();
        // Only statuses 2 and 3 set a label; any other value leaves the layout's default text.
        if (status == 2) {
            statusView.setText(R.string.already_apply);
        } else if (status == 3) {
            statusView.setText(R.string.already_pay);
        }
        statusView.setEnabled(false);
        timeView.setText(applyCash.getApplyTime());
        cardOwnerView.setText(applyCash.getCardName());
        cardCodeView.setText(applyCash.getCardCode());
        cardAddressView.setText(applyCash.getCardAddress());

        bindIncomeDetail();
    }

    /**
     * Called last, only when applyCash is present and after all shared views are set, so
     * implementations can rely on both.
     */
    protected abstract void bindIncomeDetail();
}
