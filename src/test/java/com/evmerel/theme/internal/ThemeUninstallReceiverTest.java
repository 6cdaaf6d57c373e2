/*
 * Stores a try-use entry, sends an explicit broadcast to the uninstall receiver, and checks that
 * the entry is gone once the main looper has run.
 */
package com.evmerel.theme.internal;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeUninstallReceiverTest {

    @Test
    public void uninstallBroadcastClearsTheStoredTryUseInfo() {
        Application app = ApplicationProvider.getApplicationContext();
        // The preferences provider keeps the try-use info in this store.
        SharedPreferences store = app.getSharedPreferences("SP_TRYUSE_KEY_INFO", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the entry is stored before the broadcast is sent.
        store.edit().putString("pt_info", "trial").commit();

        app.sendBroadcast(new Intent().setClass(app, ThemeUninstallReceiver.class));
        // Robolectric delivers the broadcast on the main looper, so the receiver runs only when
        // the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(store.contains("pt_info"));
    }
}
