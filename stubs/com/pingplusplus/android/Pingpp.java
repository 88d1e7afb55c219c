/*
 * Stand-in for the Ping++ payment SDK (outside code no registry serves): createPayment() opens the
 * stand-in PaymentActivity for REQUEST_CODE_PAYMENT (with the charge as the extra "charge"), which makes no
 * payment and answers "fail".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class).putExtra("charge", charge), REQUEST_CODE_PAYMENT);
    }
}
