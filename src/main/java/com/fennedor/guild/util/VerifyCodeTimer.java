/*
 * Turns a text view into a send-code button. start only installs the click handler. Each tap
 * validates the phone field, disables the button, calls the code API off the main thread and
 * handles the answer on the main thread. A failed or errored request enables the button again at
 * once. A successful one starts a countdown that shows the seconds left, then restores the
 * original label and enabled state when it ends. All four builder fields must be set before start,
 * because none is checked for null.
 */
package com.fennedor.guild.util;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;

/**
 * Wires a "get verification code" button: a tap checks the phone number, asks the server to send
 * the SMS code ("user/code" with the code type: 1 register, 2 reset password, 3 create legion,
 * 4 change the legion telephone), and on success counts 60 seconds down on the button.
 */
public class VerifyCodeTimer {
    private static final int SECONDS = 60;

    public static void start(VerifyCodeTimerBuilder builder) {
        builder.codeButton.setOnClickListener(v -> requestCode(builder));
    }

    private static void requestCode(VerifyCodeTimerBuilder builder) {
        if (!CommonUtils.isPhoneValid(builder.phoneInput, R.string.pls_input_valid_phone_num)) {
            return;
        }
        String phone = CommonUtils.getText(builder.phoneInput);
        // Disabled before the request so that repeated taps cannot send several codes while one is
        // still in flight.
        builder.codeButton.setEnabled(false);
        // The subscription goes to the host, which ties it to the screen's lifetime. A thrown
        // error is handed on as a null result, so both failure paths enable the button again
        // through checkResult.
        builder.host.onSubscription(RxHelper.just(phone)
                .map(p -> GuildApi.getInstance().requestCode(p, builder.type))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onCodeResult(builder, result), e -> onCodeResult(builder, null)));
    }

    private static void onCodeResult(VerifyCodeTimerBuilder builder, ApiResult result) {
        if (!CommonUtils.checkResult(result, R.string.request_fail)) {
            builder.codeButton.setEnabled(true);
            return;
        }
        final TextView button = builder.codeButton;
        // The label is saved before the countdown overwrites it, so that onFinish can put it back.
        final CharSequence text = button.getText();
        new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick reads 60 rather than 59: with 59,400 ms left, (59400
                // + 999) / 1000 = 60.
                button.setText(String.format("%s秒", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    public static class VerifyCodeTimerBuilder {
        RxBus.SubscriptionListener host;
        EditText phoneInput;
        TextView codeButton;
        int type;

        /**
         * The screen whose lifetime the code request is tied to.
         */
        public VerifyCodeTimerBuilder setHost(RxBus.SubscriptionListener host) {
            this.host = host;
            return this;
        }

        public VerifyCodeTimerBuilder setPhoneInput(EditText phoneInput) {
            this.phoneInput = phoneInput;
            return this;
        }

        public VerifyCodeTimerBuilder setCodeButton(TextView codeButton) {
            this.codeButton = codeButton;
            return this;
        }

        public VerifyCodeTimerBuilder setType(int type) {
            this.type = type;
            return this;
        }
    }
}
