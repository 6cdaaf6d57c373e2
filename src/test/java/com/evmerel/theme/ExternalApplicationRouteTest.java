/*
 * Checks that the external application module, reached through its ARouter path, copies the stored
 * online switch into a system setting each time its onCreate runs. Each half first seeds the
 * setting with the opposite value, so the assertion passes only if onCreate wrote it.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalApplicationRouteTest {

    /** At the app's start the external module mirrors the stored online switch into the system setting. */
    @Test
    public void startMirrorsTheOnlineSwitchIntoTheSystemSetting() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String key = "com.evmerel.theme_uninstall_disabled_show";
        IApplicationModule module = (IApplicationModule) ARouter.getInstance().build("/BizExternal/externalApplication").navigation();
        SharedPrefUtils.saveOnlineSwitchState(false);
        // Seeded with 1 so that reading 0 afterwards proves the stored off state was written
        // through.
        Settings.System.putInt(app.getContentResolver(), key, 1);
        module.onCreate(app);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), key));
        SharedPrefUtils.saveOnlineSwitchState(true);
        // Seeded with 0 here, the reverse of the first half, so the on state is checked the same
        // way.
        Settings.System.putInt(app.getContentResolver(), key, 0);
        module.onCreate(app);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), key));
    }
}
