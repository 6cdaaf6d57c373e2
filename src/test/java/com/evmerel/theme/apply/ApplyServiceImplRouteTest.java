/*
 * Checks that the ApplyService fetched from ARouter turns the system setting themed_icon_enabled
 * from 1 to 0 when default icons are set after a third-party icon set.
 */
package com.evmerel.theme.apply;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyServiceImplRouteTest {

    /** Going back to the default icons from a third-party icon set turns the system's themed icons off. */
    @Test
    public void defaultIconsAfterThirdPartyIconsTurnThemedIconsOff() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Seeded to 1 first so the drop to 0 is visible; reading an unwritten key with this getInt
        // overload would throw SettingNotFoundException instead.
        Settings.System.putInt(app.getContentResolver(), "themed_icon_enabled", 1);
        ARouter.getInstance().navigation(ApplyService.class).setDefaultIconMode(false, true);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "themed_icon_enabled"));
    }
}
