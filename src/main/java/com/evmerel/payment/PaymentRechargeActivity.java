package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.payment.payment.VivoPaymentManager;

/**
 * Stand-in for the pay SDK's recharge screen, used when the pay plugin is not installed. No
 * recharge can be made here: it reports a failed recharge ("6000") and closes.
 */
public class PaymentRechargeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoPaymentManager.getInstance(this).rechargeResult(null, false, "6000", "recharge unavailable");
        finish();
    }
}
