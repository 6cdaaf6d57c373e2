/*
 * Resolves UpgradeService through ARouter and runs a user-started version check. Without the
 * device's upgrade library, the check must show the latest-version toast.
 */
package com.evmerel.theme.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.external.R;
import com.evmerel.theme.service.UpgradeService;

import java.lang.ref.SoftReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceImplRouteTest {

    /** Without the device's upgrade library a check the user asks for tells them they have the latest version. */
    @Test
    public void userCheckWithoutUpgradeLibrarySaysLatestVersion() {
        Application app = ApplicationProvider.getApplicationContext();
        // The implementation is looked up by interface through ARouter's navigation rather than
        // constructed, which also tests the route registration.
        UpgradeService service = ARouter.getInstance().navigation(UpgradeService.class);
        service.versionUpgradeCheck(new SoftReference<Context>(app), 0);
        // The assertion compares the latest toast's text with the string resource, so it depends
        // on the toast being shown synchronously.
        assertEquals(app.getString(R.string.msg_latest_version), ShadowToast.getTextOfLatestToast());
    }
}
