/*
 * Sends broadcasts to the app's receivers and checks what follows. A theme trial end starts
 * ResTryUseEndActivity with resType 1, and a boot with downloads still counted in the preferences
 * rebroadcasts the download-handling action addressed to the app's own package.
 */
package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TryUseReceiverTest {

    @Test
    public void themeTrialEndWithoutAccountOpensTheTrialEndScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        // The broadcast names the app's package so the app's receivers can get it. Idling the main
        // looper then delivers it.
        app.sendBroadcast(new Intent("com.evmerel.theme.ACTION_TRYUSE_THEME_END").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ResTryUseEndActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion instead of passing.
        assertEquals(1, started.getIntExtra("resType", 0));
    }

    /**
     * At boot, downloads left running go to the manifest's NetworkChangeReceiver, which from
     * Android 8 on hears only a broadcast that names the app.
     */
    @Test
    public void bootWithDownloadsLeftHandsThemToTheAppsDownloadReceiver() {
        Application app = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the receiver reads the count of 2 when the boot
        // broadcast is handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("numDownloadings", 2).commit();
        // setClass addresses TryUseReceiver directly, so delivery does not depend on a matching
        // action filter.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, TryUseReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        Intent handle = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.evmerel.theme.ACTION_HANDLE_DOWNLOAD".equals(i.getAction())).findFirst().get();
        // The package check is what lets a manifest receiver hear the rebroadcast.
        assertEquals(app.getPackageName(), handle.getPackage());
    }
}
