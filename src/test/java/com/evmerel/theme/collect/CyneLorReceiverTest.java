/*
 * Stores a discount alarm time in the default shared preferences and sends the collect-discount
 * broadcast to the app's own package, with a bundle of type, message and cancel time. Once the
 * main looper has run, the stored time must be reset to 0.
 */
package com.evmerel.theme.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.BusinessConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CyneLorReceiverTest {

    @Test
    public void discountAlarmBroadcastClearsTheStoredAlarmTime() {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the value is in place before the broadcast goes out.
        prefs.edit().putLong(BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME, 123_456L).commit();
        Bundle data = new Bundle();
        data.putInt("res_type", 1);
        data.putString("msg", "Two collected themes are on sale");
        data.putLong("cancel_time", 3_600_000L);
        app.sendBroadcast(new Intent("com.vivo.action.theme.collect.discount")
                .putExtra("bundle_data", data).setPackage(app.getPackageName()));
        // Robolectric delivers the broadcast through the paused main looper; idling it runs the
        // receiver before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The -1 default keeps a missing key apart from a cleared value of 0.
        assertEquals(0L, prefs.getLong(BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME, -1L));
    }
}
