package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeRestoreDefaultActivityTest {

    @Test
    public void withoutTheDefaultThemeItWaitsForTheScanThenCloses() {
        ThemeRestoreDefaultActivity restore = Robolectric.buildActivity(ThemeRestoreDefaultActivity.class).create().get();
        assertNotNull(restore.receiver);
        assertFalse(restore.isFinishing());

        LocalBroadcastManager.getInstance(ApplicationProvider.getApplicationContext())
                .sendBroadcast(new Intent("android.intent.action.local.scan.finished"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restore.isFinishing());
    }
}
