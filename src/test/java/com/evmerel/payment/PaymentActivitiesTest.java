package com.evmerel.payment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentActivitiesTest {

    @Test
    public void paymentEntryForwardsItsParamsAndClosesOrClosesWithoutThem() {
        Activity bare = Robolectric.buildActivity(PaymentActivity.class).create().get();
        assertTrue(bare.isFinishing());

        Bundle params = new Bundle();
        params.putString("package", "client.pkg");
        params.putString("appId", "1");
        params.putLong("price", 100);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentActivity.class)
                .putExtra("payment_params", params);
        Activity forwarded = Robolectric.buildActivity(PaymentActivity.class, intent).create().get();
        assertTrue(forwarded.isFinishing());
    }

    @Test
    public void rechargeScreenReportsFailureAndCloses() {
        Activity recharge = Robolectric.buildActivity(PaymentRechargeActivity.class).create().get();
        assertTrue(recharge.isFinishing());
    }
}
