/*
 * Header for the coin top-up screen: it shows the user's name, balance and any legion bonus,
 * previews the value of the typed amount, and starts payment. initViews binds the views, wires the
 * pay button through PayClickListener to onPayClick, and subscribes ChargeInputConsumer so
 * updateValueText runs on each text change. refreshUserInfo reads everything from UserSession and
 * must be called by the owner to fill the labels. Both the preview and goToPay multiply the typed
 * whole number by ten.
 */
package com.fennedor.guild.ui.me;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.rx.TextChanges;
import com.fennedor.guild.util.session.UserSession;

public class ChargeCoinHeader extends BaseView {
    private TextView userNameView;
    private TextView balanceView;
    private EditText valueInput;
    private TextView payButton;
    private TextView valueView;
    private TextView legionRewardView;

    public ChargeCoinHeader(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        userNameView = (TextView) findView(R.id.tv_user_name);
        balanceView = (TextView) findView(R.id.tv_balance);
        valueInput = (EditText) findView(R.id.et_content);
        payButton = (TextView) this.findViewWithClick(R.id.tv_go_to_pay, PayClickListener.create(this));
        valueView = (TextView) findView(R.id.tv_value);
        legionRewardView = (TextView) findView(R.id.tv_legion_reward);
        TextChanges.observeText(valueInput)
                .subscribe(ChargeInputConsumer.create(this));

    }

    /**
     * Called from PayClickListener; the clicked view is not used.
     */
    void onPayClick(View view) {
        goToPay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_charge_coin;
    }

    public void refreshUserInfo() {
        // Admin roles never see the legion bonus and get a plain name without the level badge.
        boolean isAdminRole = RoleResources.isGuildAdminRole(UserSession.getGuildRole());
        // The bonus row appears only when the user has a legion id, is not an admin role, and the
        // legion level is above zero; a null legion counts as level 0.
        if (!CommonUtils.isEmpty(UserSession.getLegionId()) && !isAdminRole) {
            Legion legion = UserSession.getCurrentLegion();
            int legionLevel = legion != null ? legion.getLevel() : 0;
            legionRewardView.setVisibility(legionLevel > 0 ? View.VISIBLE : View.GONE);
            if (legionLevel > 0) {
                int legionStartLevel = 1;
                int legionEndLevel = 5;
                int legionLevelCount = legionEndLevel - legionStartLevel + 1;
                // Levels past the five-entry range are clamped: level 7 becomes 5 and reads
                // integers[4], while level 3 reads integers[2]. The array resource therefore needs
                // at least five entries.
                legionLevel = legionLevel <= legionLevelCount ? legionLevel : legionLevelCount;
                int[] integers = activity.getResources().getIntArray(R.array.legion_charge_welfare);
                // The doubled percent sign prints a literal % after the array value.
                legionRewardView.setText(String.format("军团等级额外奖励：%s%%草莓币", integers[legionLevel - 1]));
            }
        } else {
            legionRewardView.setVisibility(View.GONE);
        }

        if (isAdminRole) {
            userNameView.setText(UserSession.getUserName());
        } else {
            // Non-admins see name, level icon and level number as one styled text.
            SpannableStringBuilder userNameBuilder = SpannableBuilder.create()
                    .append(UserSession.getUserName(), 0xff333333)
                    .appendImage(R.mipmap.img_user_detail_level)
                    .append(UserSession.getUserLevel() + "", AppPaths.HIGHLIGHT_COLOR)
                    .build();
            userNameView.setText(userNameBuilder);
        }
        // The balance goes through CommonUtils.formatMoney and is drawn in the highlight colour.
        SpannableStringBuilder balanceBuilder = SpannableBuilder.create()
                .append("余额", 0xff333333)
                .appendImage(R.mipmap.img_strawberry_coin_small)
                .append(CommonUtils.formatMoney(UserSession.getBalance()), AppPaths.HIGHLIGHT_COLOR)
                .build();
        balanceView.setText(balanceBuilder);
    }

    /**
     * The argument is ignored; the text is re-read from valueInput, so the result matches the
     * field's current content.
     */
    void updateValueText(CharSequence input) {
        String inputValue = CommonUtils.getText(valueInput);
        long value = CommonUtils.parseLong(inputValue);
        // Negative parsed values display as 0. Example: typing 12 shows 120.
        if (value < 0) {
            value = 0;
        }
        SpannableStringBuilder priceBuilder = SpannableBuilder.create()
                .append("价值", 0xff333333)
                .appendImage(R.mipmap.img_strawberry_coin_small)
                .append((value * 10) + "", 0xff666666)
                .build();
        valueView.setText(priceBuilder);
    }

    private void goToPay() {
        // Empty input shows a toast and stops before any parsing.
        if (CommonUtils.isEmptyWithToast(valueInput, R.string.pls_input_charge_value)) {
            return;
        }
        String inputValue = CommonUtils.getText(valueInput);
        long value = CommonUtils.parseLong(inputValue);
        // Zero or negative amounts are rejected with a toast, so ChargeItem only ever receives a
        // positive amount.
        if (value <= 0) {
            CommonUtils.showToast(R.string.charge_value_must_more_than_0);
            return;
        }
        // First argument is ten times the amount, second the amount itself: typing 12 builds
        // ChargeItem(120, 12). Both values are narrowed from long to int.
        ActivityChargeCoin.ChargeItem item = new ActivityChargeCoin.ChargeItem(((int) value) * 10, (int) value);
        ActivityPay.start(activity, item);
    }

}
