/*
 * Takes a coin package chosen on another screen, shows its price and lets the user pay through one
 * of two channels. A channel tap builds a Charge and sends it off the main thread. The response's
 * charge string is then handed to the Ping++ SDK, whose outcome comes back in onActivityResult.
 * The paying flag blocks a second request until the response or the error has been handled.
 */
package com.fennedor.guild.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.AppPaths;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.entity.Charge;
import com.fennedor.guild.event.CloseEvent;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;
import com.pingplusplus.android.Pingpp;

public class ActivityPay extends BackTitleActivity {
    private TextView payAmountView;
    private ActivityChargeCoin.ChargeItem charge;
    private boolean paying;

    /**
     * Passes the ChargeItem as the "charge" extra, which initData reads back.
     */
    public static void start(Activity from, ActivityChargeCoin.ChargeItem chargeItem) {
        Intent intent = new Intent(from, ActivityPay.class);
        intent.putExtra("charge", chargeItem);
        from.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        showBackButton();

        charge = (ActivityChargeCoin.ChargeItem) getIntent().getParcelableExtra("charge");
        // When the charge extra is missing, isDataMissing handles it and setup stops before any view
        // uses charge.
        if (CommonUtils.isDataMissing(activity, charge)) {
           return;
        }

        payAmountView = (TextView) findView(R.id.txt_pay);
        SpannableStringBuilder builder = SpannableBuilder.create()
                .append("您将支付：",0xff333333)
                .append(charge.price + "￥",AppPaths.HIGHLIGHT_COLOR)
                .build();


        payAmountView.setText(builder);

        // Array order sets the channel numbers. Index 0 is the view that becomes "alipay" and
        // index 1 the view that becomes "wx", matching the cases in startCharge.
        int[] channels = {R.id.txt_pay_ali, R.id.txt_pay_wx};
        for (int i = 0; i < channels.length; i++) {
            int id = channels[i];
            final int channel = i;

            findViewAndClick(id, PayClickListener2.create(this,channel));
        }
    }

    void onChannelClick(int channel, View v) {
        startCharge(channel);
    }

    void handleCharge(ApiResult result) {
        handleChargeResponse(result);
    }

    void onChargeError(Throwable e) {
        // The error path reuses the response handler with null, so loading is dismissed and paying
        // is reset either way.
        handleChargeResponse(null);
    }

    private void handleChargeResponse(ApiResult result) {
        // Loading and the paying flag are cleared before the result check, so the user can retry
        // after a failed request.
        dismissLoading();
        paying = false;
        if (CommonUtils.checkResult(result, R.string.request_fail)) {
            // Only a result that passes checkResult gets here. Its JSON "charge" field is passed
            // to Ping++ to open the payment screen.
            String charge = result.json.optString("charge");
            Pingpp.createPayment(activity, charge);
        }
    }

    static ApiResult createChargeRequest(Charge charge) {
        return GuildApi.getInstance().createCharge(charge);
    }

    private void startCharge(int channel) {
        // A second tap while a request is in flight shows a toast and returns without sending
        // anything.
        if (CommonUtils.showToastIf(paying, R.string.request_ing_charge)) return;

        paying = true;
        showLoading(true);

        Charge chargeRequest = new Charge();
        chargeRequest.setAmount(charge.price);
        chargeRequest.setSubject("草莓币充值");
        chargeRequest.setBody(String.format("充值草莓币数量：%S，人民币价值：%s",charge.coins,charge.price));
        // A channel other than 0 or 1 leaves the Charge without a channel.
        switch (channel) {
            case 0:
                chargeRequest.setChannel("alipay");
                break;
            case 1:
                chargeRequest.setChannel("wx");
                break;
        }

        // The request is built in map, and the result is delivered on the main thread so the
        // callbacks can touch views. The subscription is registered through onSubscription.
        onSubscription(RxHelper.just(chargeRequest)
                .map(PayChargeMapper.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PaySuccessAction.create(this), PayErrorAction.create(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only a RESULT_OK return for the Ping++ payment request code is inspected. Any
            // pay_result value other than success or fail gets no feedback.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    CommonUtils.showToast(R.string.charge_success);
                    // On success the screen closes and a CloseEvent is posted for listeners on the
                    // bus.
                    finish();
                    RxBus.getInstance().post(new CloseEvent());
                } else if ("fail".equals(result)) {
                    CommonUtils.showToast(R.string.charge_fail);
                }
            }
        }
    }
}
