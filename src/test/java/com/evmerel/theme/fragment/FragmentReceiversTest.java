/*
 * Checks that the setting-wallpaper list fragment, hosted only up to CREATED by the shared helper,
 * finishes its activity on the apply-finish local broadcast.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentReceiversTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void applyFinishBroadcastClosesTheSettingWallpaperScreen() {
        FragmentActivity activity = HostedReceiversTest.create(new CuteSettingWallpaperListFragment());
        // sendBroadcastSync runs the matching receivers before it returns, so the assertion needs
        // no looper idling; the application context gets the same LocalBroadcastManager the
        // fragment registered with.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_APPLY_FINISH"));
        assertTrue(activity.isFinishing());
    }
}
