/*
 * Checks, under Robolectric, that two pages built with both overseas flags forced to 1 show their
 * VTitleBarView: the H5 web page opened from the intent H5ResListUtils builds, and the settings
 * entrance page. The test reads both static flags first, sets them, and puts the read values back
 * in a finally block, so later tests in the same JVM see the earlier state even when an assertion
 * fails.
 */
package com.evmerel.theme.os.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverseasTitleBarTest {

    /**
     * Overseas, every VTitleBarView inflates the layout the style helper names for it, which was 0: the web page
     * failed to build, and a page with the common title (settings entrance) lost its title bar.
     */
    @Test
    public void overseasPagesShowTheirTitleBars() {
        Application app = ApplicationProvider.getApplicationContext();
        // Called before the flags change and before either page is built, with a null second
        // argument.
        new ThemeDialogManager(app, null).continueUserInstructions();
        // The current values are saved so the finally block restores whatever earlier code left,
        // rather than a fixed default.
        int device = ReflectionHelpers.getStaticField(DeviceTypeUtils.class, "overSeas");
        int utils = ReflectionHelpers.getStaticField(ThemeUtils.class, "overSeas");
        // the device says overseas (one system property, which both read)
        ReflectionHelpers.setStaticField(DeviceTypeUtils.class, "overSeas", 1);
        // Each class keeps its own copy of the flag, so both are forced; setting only one would
        // leave the two classes disagreeing within this test.
        ReflectionHelpers.setStaticField(ThemeUtils.class, "overSeas", 1);
        try {
            Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                    "https://h5.store.example/page?from=test", "", 0, -1, true, false);
            // Only create() runs here, not setup(); the main looper is then idled so that work
            // posted during creation has run before the bar is read.
            H5Activity web = Robolectric.buildActivity(H5Activity.class, open).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            VTitleBarView webBar = web.findViewById(R.id.title_baraa);
            assertEquals(View.VISIBLE, webBar.getVisibility());
            // The expected title is the "Title" argument passed to getWebIntent.
            assertEquals("Title", webBar.getTitle().toString());

            // Unlike the web page, this page goes through setup(), the full create, start and
            // resume sequence.
            SettingEntranceActivity settings = Robolectric.buildActivity(SettingEntranceActivity.class,
                    new Intent(app, SettingEntranceActivity.class)).setup().get();
            // Checked first, so the bar checks below run on a page that has not finished itself.
            assertFalse(settings.isFinishing());
            VTitleBarView settingsBar = settings.findViewById(R.id.vivo_base_titleview);
            assertNotNull(settingsBar);
            // The toolbar inside the bar is checked as well as the bar itself.
            assertNotNull(settingsBar.getVToolbar());
            assertEquals(View.VISIBLE, settingsBar.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(DeviceTypeUtils.class, "overSeas", device);
            ReflectionHelpers.setStaticField(ThemeUtils.class, "overSeas", utils);
        }
    }
}
