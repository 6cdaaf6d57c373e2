/*
 * Opens the install-theme guide with a thememain deep link. It checks that the guide finishes
 * during onCreate and forwards the same link as a VIEW intent aimed at the com.evmerel.theme
 * package.
 */
package com.evmerel.theme.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallThemeGuideActivityTest {

    @Test
    public void deepLinkIsForwardedToTheInstalledThemeAppAndTheGuideCloses() {
        Uri link = Uri.parse("thememain://com.evmerel.theme?restype=12");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InstallThemeGuideActivity.class).setData(link);
        // Only create() runs, so the guide must start the forward and call finish inside onCreate,
        // before start or resume.
        InstallThemeGuideActivity guide = Robolectric.buildActivity(InstallThemeGuideActivity.class, intent).create().get();
        assertTrue(guide.isFinishing());
        Intent forwarded = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forwarded.getAction());
        // With the package set, the forwarded intent can resolve only to that app.
        assertEquals("com.evmerel.theme", forwarded.getPackage());
        assertEquals(link, forwarded.getData());
    }
}
