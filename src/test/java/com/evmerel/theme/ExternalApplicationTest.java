package com.evmerel.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalApplicationTest {

    /** The app's start runs its modules (on its pool); the external one mirrors the online switch, on by default, into the system setting. */
    @Test
    public void startMirrorsTheOnlineSwitchIntoTheSystemSetting() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String key = "com.evmerel.theme_uninstall_disabled_show";
        for (int i = 0; i < 300 && Settings.System.getInt(app.getContentResolver(), key, -1) == -1; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), key, -1));
    }
}
