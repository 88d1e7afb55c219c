/*
 * Buys the item of 60 coins for 6 through ActivityPay against a fresh test server. After the pay
 * button click, the screen starts the Pingpp payment activity for a result once the charge exists.
 * The test builds that activity itself and relays its result back to ActivityPay. That answer must
 * produce the charge-failed toast and leave the pay screen open.
 */
package com.fennedor.guild.ui.me;

import static com.fennedor.guild.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennedor.guild.R;
import com.fennedor.guild.TestSupport;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Buying coins creates a charge on the server and hands it to the payment stand-in, which leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPayTest {

    @Test
    public void paymentEndsUnpaid() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("qq-pay", "Bo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPay.class)
                .putExtra("charge", new ActivityChargeCoin.ChargeItem(60, 6));
        // setup() brings the screen to resumed, so its buttons respond to clicks.
        ActivityPay pay = Robolectric.buildActivity(ActivityPay.class, intent).setup().get();

        pay.findViewById(R.id.txt_pay_ali).performClick();

        // The charge is created on the server first, so the payment activity only starts after
        // that call returns.
        await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        // This request code is how ActivityPay recognises the payment's result.
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started.requestCode);
        // The test relays the payment screen's answer, as the system would.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        // Without this relay Robolectric would never deliver the payment result to ActivityPay.
        shadowOf(pay).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals(pay.getString(R.string.charge_fail), ShadowToast.getTextOfLatestToast());
        // A failed charge leaves the screen open for another try.
        assertFalse(pay.isFinishing());
    }
}
