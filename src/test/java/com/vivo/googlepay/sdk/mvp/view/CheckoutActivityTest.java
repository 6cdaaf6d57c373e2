/*
 * Starts a Google Pay checkout through the SDK's public pay call and checks that the checkout
 * activity finishes and the callback gets exactly one result code.
 */
package com.vivo.googlepay.sdk.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.googlepay.sdk.open.PayCallback;
import com.vivo.googlepay.sdk.open.PayInfo;
import com.vivo.googlepay.sdk.open.VivoGooglePaySDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @Test
    public void googlePayCheckoutEndsUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        // The pay type, method and SKU are the fields this checkout path reads.
        PayInfo payInfo = new PayInfo.Builder().setPayType("SDK_GOOGLE_PAY")
                .setMethod("exvivopay.app.trade.create").setSku("theme.sku").build();
        // pay() starts the checkout from the host, and every onPayResult call adds its code to
        // results so any repeat shows up.
        VivoGooglePaySDK.pay(host, payInfo, new PayCallback() {
            @Override
            public void onPayResult(int code, String token) {
                results.add(code);
            }

            @Override
            public void onPostLoading(boolean isNormalPay) {
            }

            @Override
            public void onPreLoadingHide() {
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The recorded start must point at CheckoutActivity, so the intent can be replayed into
        // it.
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup();
        // Runs the main-looper work that setup posted, after which the activity has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checkout.get().isFinishing());
        // The activity goes through pause, stop and destroy before the results are checked, so any
        // result sent during teardown is counted too.
        checkout.pause().stop().destroy();
        // One result, 102, and no second one.
        assertEquals(List.of(102), results);
    }
}
