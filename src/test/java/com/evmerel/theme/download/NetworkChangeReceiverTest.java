/*
 * Checks that broadcasting the handle-download action resets the count of running downloads kept
 * in the default shared preferences, seeded at 2, to 0.
 */
package com.evmerel.theme.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void handleDownloadBroadcastClearsTheRunningDownloadCount() {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the seeded 2 is in place before the broadcast goes out.
        prefs.edit().putInt("numDownloadings", 2).commit();
        app.sendBroadcast(new Intent("com.evmerel.theme.ACTION_HANDLE_DOWNLOAD"));
        // Robolectric delivers the broadcast on the main looper, so idling it runs the receiver
        // before the assertion; the -1 default tells a missing key apart from a reset to 0.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, prefs.getInt("numDownloadings", -1));
    }
}
