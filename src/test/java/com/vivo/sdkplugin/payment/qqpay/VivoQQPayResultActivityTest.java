/*
 * Checks that the QQ wallet result activity closes as soon as it is set up.
 */
package com.vivo.sdkplugin.payment.qqpay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoQQPayResultActivityTest {

    @Test
    public void walletResultClosesThePageAsNotPaid() {
        // A plain ACTION_VIEW intent with no data or extras is the result this test sends.
        VivoQQPayResultActivity activity = Robolectric.buildActivity(VivoQQPayResultActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        // The activity must have finished by the end of setup.
        assertTrue(activity.isFinishing());
    }
}
