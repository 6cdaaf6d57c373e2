/*
 * Prepares a device whose system UI plugin declares control-center style support, opens the
 * collect list, and taps the theme tab. It then builds the resource list page from the intent that
 * tap started. The test checks that the category tag container holds more than one tag and that no
 * tag starts before the previous one ends. The cached support flag is cleared before and after, so
 * it is read from the installed plugin.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On a phone whose system UI styles the control center, the collected themes' tab shows its kind
 * tags (theme, lock screen, control center) side by side.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectCategoryTagsTest {

    @Test
    public void collectedThemesShowTheirKindTagsSideBySide() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Goes past the user-instructions step, as a user who had agreed would, before any page
        // opens.
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // Sets a read-only OS version property to 16.0 for the device checks the pages make.
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "16.0");
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.vivo.systemuiplugin";
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        plugin.applicationInfo.metaData = new Bundle();
        // Installing this package makes the package manager report the control-center style
        // meta-data flag as true.
        plugin.applicationInfo.metaData.putBoolean("theme.support.control_center.style", true);
        shadowOf(app.getPackageManager()).installPackage(plugin);
        // read once per process; a new process has it unread
        CommonUtils2.supportControlCenter = null;
        try {
            CollectListActivity collect = Robolectric.buildActivity(CollectListActivity.class).setup().get();
            collect.findViewById(R.id.theme_b).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, intent).setup().get();
            // Idling one second of fake time lets delayed loading and layout run before the tags
            // are measured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewGroup tags = page.findViewById(R.id.category_title_container);
            assertTrue(tags.getChildCount() > 1);
            for (int i = 1; i < tags.getChildCount(); i++) {
                // Each tag's left edge must be at or past the previous tag's right edge. For
                // example, a tag ending at 120 followed by one starting at 118 fails.
                assertTrue(tags.getChildAt(i).getLeft() >= tags.getChildAt(i - 1).getRight());
            }
        } finally {
            // Cleared again so later tests read the flag fresh.
            CommonUtils2.supportControlCenter = null;
        }
    }
}
