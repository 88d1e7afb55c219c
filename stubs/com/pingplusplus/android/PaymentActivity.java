/*
 * Stand-in for the Ping++ payment screen (outside code no registry serves): pays nothing and returns at
 * once with RESULT_OK and the extra "pay_result" = "fail".
 * The manifest declares it.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ping++ also answers success, cancel or invalid.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
