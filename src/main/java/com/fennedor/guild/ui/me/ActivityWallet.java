/*
 * Shows the wallet as two rows in a container. One row shows the coin balance with a recharge
 * link. The other, chosen by RoleResources.isGuildMember, either shows withdrawable and total
 * income with a view link or offers to create a legion. Both rows stay hidden until loadWallet
 * returns a WalletInfo, and any CloseEvent starts a fresh load. The title bar's right text opens
 * the card info screen.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.event.CloseEvent;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.entity.WalletInfo;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.ViewUtils;

public class ActivityWallet extends BaseRefreshActivity {
    /**
     * The income row is expected at child 0 and the coin row at child 1.
     */
    private LinearLayout container;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();

        container = (LinearLayout) findView(R.id.ll_container);
        container.setClickable(true);
        titleBar.setRightText(R.string.cashier_info, this::onCardInfoClick);

        // Passing null hides both rows until the first successful response.
        this.showWallet(null);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof CloseEvent) {
            this.onRefresh();
        }
    }

    private void onCardInfoClick(View view) {
        ActivityCardInfo.start(activity);
    }

    @Override
    protected void onResponse(ApiResult result) {
        // The wallet is drawn only when the result passes checkResult with the failure string and
        // its data is a WalletInfo; otherwise the rows keep their previous state.
        if (CommonUtils.checkResult(result, R.string.get_data_fail_pls_retry) && result.data instanceof WalletInfo) {
            showWallet((WalletInfo) result.data);
        }
    }

    private void showWallet(WalletInfo wallet) {
        // Both rows are hidden first, so a null wallet leaves nothing visible and each call
        // redraws from scratch.
        View legionIncomeView = container.getChildAt(0);
        legionIncomeView.setVisibility(View.GONE);

        View chargeView = container.getChildAt(1);
        chargeView.setVisibility(View.GONE);

        if (wallet == null) {
            return;
        }

        int coinCount = wallet.getCoinCount();
        chargeView.setVisibility(View.VISIBLE);
        TextView contentView = (TextView) ViewUtils.findView(chargeView, R.id.tv_content);
        SpannableStringBuilder styledText = SpannableBuilder.create()
                .append("我的草莓币：", -13421773)
                .append(String.valueOf(coinCount), AppPaths.HIGHLIGHT_COLOR)
                .appendImage(R.mipmap.img_strawberry_coin_small)
                .build();
        contentView.setText(styledText);
        ViewUtils.setTextAndClick(chargeView, R.id.tv_jump, "充值", this::onChargeClick);

        // When this is true, the income figures are hidden, the create-legion text is shown and
        // the link reads 创建. When it is false, the figures are filled and the link opens the
        // income screen.
        boolean isGuildCaptain = RoleResources.isGuildMember();
        legionIncomeView.setVisibility(View.VISIBLE);
        View llIncomeContainer = ViewUtils.findView(legionIncomeView, R.id.ll_income_container);
        llIncomeContainer.setVisibility(isGuildCaptain ? View.GONE : View.VISIBLE);
        View tvCreateLegion = ViewUtils.findView(legionIncomeView, R.id.tv_create_legion);
        tvCreateLegion.setVisibility(isGuildCaptain ? View.VISIBLE : View.GONE);

        if (!isGuildCaptain) {
            SpannableStringBuilder styledHint = SpannableBuilder.create()
                    .append("可提现：", -13421773)
                    .append(String.valueOf(wallet.getValidIncome()), AppPaths.HIGHLIGHT_COLOR)
                    .appendImage(R.mipmap.img_strawberry_coin)
                    .build();
            ViewUtils.setTextById(legionIncomeView, R.id.tv_total_income, String.format("累计收入:%s(元)", wallet.getTotalIncome()));
            ViewUtils.setTextById(legionIncomeView, R.id.tv_content, styledHint);
        }

        // The lambda captures the flag read during this call, so the link's action is bound again
        // each time the wallet is redrawn.
        ViewUtils.setTextAndClick(legionIncomeView, R.id.tv_jump, isGuildCaptain ? "创建" : "查看", v -> this.onIncomeClick(isGuildCaptain, v));
    }

    private void onIncomeClick(boolean isGuildCaptain, View view) {
        if (isGuildCaptain) {
            GuildLegionManager.createLegion(activity);
        } else {
            openActivity(ActivityMyIncome.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadWallet();
    }

    private void onChargeClick(View view) {
        this.openActivity(ActivityChargeCoin.class);
    }
}
