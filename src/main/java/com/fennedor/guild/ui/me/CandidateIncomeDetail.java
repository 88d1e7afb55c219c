/*
 * Shows a candidate's income breakdown with three parts: basic income, gift income and the
 * fan-recharge commission, and a formula line under each product. It reuses the legion manager
 * screen's two hooks, a layout id and a bind step, and swaps in its own layout and binding.
 * Because the binding here never calls super, the parent's per-legion rows are never built.
 */
package com.fennedor.guild.ui.me;

import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.entity.ApplyCash;
import com.fennedor.guild.util.CommonUtils;

public class CandidateIncomeDetail extends LegionManagerIncomeDetail {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail_candidate;
    }

    @Override
    protected void bindIncomeDetail() {
        // With no ApplyCash loaded, nothing is bound and the views keep whatever the layout
        // declares.
        if (applyCash == null) {
            return;
        }
        ApplyCash.GuildIncome guildIncome = applyCash.getGuildIncome();
        // A missing GuildIncome also skips all binding, including the basic income line.
        if (guildIncome == null) {
            return;
        }

            /*
             * 基本收入
             */
        basicIncomeView.setText(String.format("基本收入: %s(元)", guildIncome.getBasicIncome()));
        /*
         * 礼物收入
         */
        int giftIncome = (int) (guildIncome.getGiftAmount() * guildIncome.getGiftRate());
        // The int cast truncates toward zero, so a gift amount of 999 at rate 0.5 gives 499.5 and
        // shows 499. The same formatted value is reused in the formula line below, so the headline
        // and the formula always agree.
        String formatGiftIncome = CommonUtils.formatMoney(giftIncome);
        setTextById(R.id.tv_gift_income, String.format("礼物收入: %s(元)", formatGiftIncome));

        // Builds "amount（礼物）X rate = income（元）" from the formatted amount, the formatted rate and
        // the already truncated income.
        StringBuffer giftIncomeDesc = new StringBuffer();
        String formatGiftAmount = CommonUtils.formatMoney(guildIncome.getGiftAmount());
        String formatGiftRate = CommonUtils.formatRate(guildIncome.getGiftRate());
        giftIncomeDesc.append(formatGiftAmount).append("（礼物）X ").append(formatGiftRate).append(" = ").append(formatGiftIncome).append("（元）");
        ((TextView) findView(R.id.tv_gift_income_desc)).setText(giftIncomeDesc);
        /*
         * 粉丝充值
         */
        int fansRechargeIncome = (int) (guildIncome.getFansChargeAmount() * guildIncome.getFansRate());
        // Truncated the same way as gift income, so 999 at 0.5 shows 499.
        String formatFansIncome = CommonUtils.formatMoney(fansRechargeIncome);
        ((TextView) findView(R.id.tv_fans_income)).setText(String.format("会长提成：%s（元）", formatFansIncome));

        // The formula line uses the same pieces as the gift formula, with the fan-recharge amount
        // and rate.
        TextView fansDesc = (TextView) findView(R.id.tv_fans_income_desc);
        StringBuffer fansIncomeDesc = new StringBuffer();
        String formatFansAmount = CommonUtils.formatMoney(guildIncome.getFansChargeAmount());
        String formatFansRate = CommonUtils.formatRate(guildIncome.getFansRate());
        fansIncomeDesc.append(formatFansAmount).append("（粉丝充值）X ").append(formatFansRate).append(" = ").append(formatFansIncome).append("（元）");
        fansDesc.setText(fansIncomeDesc);
    }

}
