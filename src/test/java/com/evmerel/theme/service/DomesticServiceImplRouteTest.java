/*
 * Checks where the domestic service sends the user to install the unlock service when no UI engine
 * package is installed, as in Robolectric's empty package manager.
 */
package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomesticServiceImplRouteTest {

    /** With no UI engine package on the device, the unlock service is installed from the zk package. */
    @Test
    public void unlockServiceInstallOpensTheZkPackage() {
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        DomesticService service = ARouter.getInstance().navigation(DomesticService.class);
        service.gotoInstallUnlockService(preview);
        // The shadow records startActivity calls, so the install intent is read back without
        // launching anything.
        Intent install = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This is the standard MIME type for an APK, so the system installer handles the intent.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(ThemeConstants.ZKPKG_PATH, install.getData().getPath());
    }
}
